/*
 * Holds one analytics tracker for the whole process, created on the first getTracker call. The
 * method is synchronized, so concurrent first calls get the same instance. Verbose library logging
 * is switched on only when the tracker is created.
 */
package com.fennomex.pewpew2;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger.LogLevel;
import com.google.android.gms.analytics.Tracker;

public class PewPewApplication extends Application
{
	private final static String TAG = PewPewApplication.class.getName();
	private Tracker mTracker = null;

	synchronized Tracker getTracker() 
	{
		if (mTracker == null) 
		{
			mTracker = GoogleAnalytics.getInstance(this).newTracker(
					"UA-00000000-0");
			
			// debuging
			GoogleAnalytics.getInstance(this).getLogger().setLogLevel(LogLevel.VERBOSE);
		}
		return mTracker;
	}
}
