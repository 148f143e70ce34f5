/*
 * Listener that puts the activity back into immersive mode. When the system bars become visible,
 * meaning the fullscreen flag is cleared, it reapplies the activity's flag value, on KitKat and
 * later only.
 */
package com.fennomex.pewpew2;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VisibilityHelper implements View.OnSystemUiVisibilityChangeListener
{
	private static final String TAG = VisibilityHelper.class.getName();
	private NativePewPew mActivity;
	public VisibilityHelper(NativePewPew activity)
	{
		mActivity = activity;
	}
    
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
		{			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
  				mActivity.getWindow().getDecorView().setSystemUiVisibility(5894);
			}
		}
	}
}
