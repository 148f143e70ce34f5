// Stand-in for Google Play services' analytics (no registry reachable here serves it): the members
// this project calls, with the real library's names and signatures.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
  private static GoogleAnalytics instance = null;

  private final Logger mLogger = new Logger();

  private GoogleAnalytics() {
  }

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    return new Tracker(trackingId);
  }

  public Logger getLogger() {
    return mLogger;
  }
}
