// Stand-in for Google Play services' achievements service (no registry reachable here serves it;
// games services are not rebuilt). Keeps each achievement by id on this device: unlocked, and steps
// that only go up; each change is logged.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Achievements {
  private final static String TAG = Achievements.class.getName();

  // The stand-in's own achievements screen.
  public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.achievement.SHOW_ACHIEVEMENTS";

  private final Set<String> mUnlocked = new HashSet<String>();
  private final Map<String, Integer> mSteps = new HashMap<String, Integer>();

  public synchronized void unlock(GoogleApiClient apiClient, String id) {
    if (mUnlocked.add(id)) {
      Log.i(TAG, "unlocked " + id);
    }
  }

  public synchronized void setSteps(GoogleApiClient apiClient, String id, int numSteps) {
    Integer steps = mSteps.get(id);
    if (steps == null || numSteps > steps) {
      mSteps.put(id, numSteps);
      Log.i(TAG, "steps of " + id + ": " + numSteps);
    }
  }

  public Intent getAchievementsIntent(GoogleApiClient apiClient) {
    return new Intent(ACTION_SHOW_ACHIEVEMENTS);
  }
}
