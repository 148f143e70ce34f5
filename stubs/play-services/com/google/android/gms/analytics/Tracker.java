// Stand-in for Google Play services' analytics tracker (no registry reachable here serves it). It
// stands in for the analytics server too: send logs each hit that it receives, fields as built.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
  private final static String TAG = Tracker.class.getName();

  private final String mTrackingId;

  Tracker(String trackingId) {
    mTrackingId = trackingId;
  }

  public void enableAutoActivityTracking(boolean enabled) {
    // the stand-in collects nothing beyond the hits it is sent
  }

  public void enableAdvertisingIdCollection(boolean enabled) {
    // the stand-in collects nothing beyond the hits it is sent
  }

  public void enableExceptionReporting(boolean enabled) {
    // the stand-in collects nothing beyond the hits it is sent
  }

  public void send(Map<String, String> params) {
    Log.i(TAG, "hit " + mTrackingId + " " + params);
  }
}
