/*
 * Sends achievement unlocks, step updates and requests for the achievements screen to the Google
 * Play Games API, using the client held by the shared GameHelper. Each call returns without effect
 * unless that client exists and is connected.
 */
package com.fennomex.pewpew2.cloud;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class AchievementsHelper {
  // Request code used when showing the achievements screen.
  public static final int REQUEST_ACHIEVEMENT = 14329;

  private final static String TAG = AchievementsHelper.class.getName();

  /**
   * Supplies the API client, which is fetched again on every call rather than stored.
   */
  private GameHelper mGameHelper = null;

  private GoogleApiClient mGoogleApiClient;

  public AchievementsHelper(Activity activity, GameHelper gameHelper) {
    mActivity = activity;
    mGameHelper = gameHelper;
  }

  public void recordInstantAchievement(String achievementID) {
    if (mGameHelper.getApiClient() != null && mGameHelper.getApiClient().isConnected()) {
      Games.Achievements.unlock(mGameHelper.getApiClient(), achievementID);
    }
  }

  // Expects "<achievementID> <steps>".
  public void recordProgressiveAchievement(String data) {
    // The string is split at the first space, so "boss 5" gives ID "boss" and 5 steps. A string
    // with no space is ignored, and a count that is not a number throws NumberFormatException.
    int delimiterIndex = data.indexOf(' ');
    if (delimiterIndex != -1) {
      String achievementID = data.substring(0, delimiterIndex);
      int numberOfIncrementations = Integer.parseInt(data.substring(delimiterIndex + 1));
      // Counts of zero or less are skipped.
      if (numberOfIncrementations > 0 && mGameHelper.getApiClient() != null && mGameHelper.getApiClient().isConnected()) {
        Games.Achievements.setSteps(mGameHelper.getApiClient(), achievementID, numberOfIncrementations);
      }
    }
  }

  private final Activity mActivity;

  public void showAchievements() {
    GoogleApiClient apiClient = mGameHelper.getApiClient();
    if (apiClient != null && apiClient.isConnected()) {
      mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), REQUEST_ACHIEVEMENT);
    }
  }
}
