/*
 * Connects the Android side to the native game: it passes the app's internal files directory to
 * C++ through a native method, and opens either the app's market page or any given URL in a
 * viewing activity.
 */
package com.fennomex.pewpew2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class MiscAndroidStuff
{
	private static final String TAG = MiscAndroidStuff.class.getName();
	private Context context;

	public MiscAndroidStuff(Context context)
	{
		this.context = context;
	}

	public void setPathToInternalStorage()
	{
		// getFilesDir is the app's private files directory, which Android creates if it is absent.
		String path = context.getFilesDir().getAbsolutePath();
		Log.i(TAG,"internal storage: " + path);
		setInternalStoragePath(path);
	}

	public static void goToAndroidMarket(Activity activity)
	{
		// open this app's page in the market
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + activity.getPackageName()));
		activity.startActivity(marketIntent);
	}

	public static void openURLMethod(Activity activity, String url)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	// This method calls into c++
	native void setInternalStoragePath(String path);
}
