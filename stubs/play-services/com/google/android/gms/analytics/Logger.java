// Stand-in for Google Play services' analytics logger (no registry reachable here serves it).
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {
  private final static String TAG = Logger.class.getName();

  public static class LogLevel {
    public static final int VERBOSE = 0;
  }

  public void setLogLevel(int level) {
    Log.i(TAG, "log level " + level);
  }
}
