/*
 * Turns one space-delimited string into a Google Analytics event: the first word is the category,
 * the second is the action, and the rest is the label. The constructor turns on the tracker's
 * automatic activity tracking, advertising-ID collection and exception reporting.
 */
package com.fennomex.pewpew2.cloud;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper {

  private final static String TAG = AnalyticsHelper.class.getName();

  private Tracker mTracker;

  public AnalyticsHelper(Tracker tracker) {
    mTracker = tracker;
    // Enable activity tracking, advertising features and exception reporting.
    mTracker.enableAutoActivityTracking(true);
    mTracker.enableAdvertisingIdCollection(true);
    mTracker.enableExceptionReporting(true);
  }

  // Event format: "<category>[ <action>[ <label>]]".
  public void track(String event) {
    int delimiterIndex = event.indexOf(' ');
    // With no space, the whole string becomes the category and nothing is logged. An empty string
    // gives an empty category.
    if (delimiterIndex == -1) {
      mTracker.send(
          new HitBuilders.EventBuilder()
              .setCategory(event)
              .build());
    } else {
      Log.i(TAG, "Analytics tracking:" + event);
      String category = event.substring(0, delimiterIndex);
      String theRest = event.substring(delimiterIndex + 1);
      delimiterIndex = theRest.indexOf(' ');
      if (delimiterIndex == -1) {
        mTracker.send(
            new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(theRest)
                .build());
      } else {
        // The label keeps everything after the second space, so "level start hard mode" gives
        // category "level", action "start" and label "hard mode".
        String label = theRest.substring(delimiterIndex + 1);
        String action = theRest.substring(0, delimiterIndex);
        mTracker.send(
            new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
      }
    }
  }
}
