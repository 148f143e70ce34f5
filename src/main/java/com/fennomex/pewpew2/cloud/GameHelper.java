/*
 * Wraps a games-service API client for one activity and turns its connection events into three
 * listener calls. The constructor registers this object as both the client's connection callback
 * and its failure listener. beginUserInitiatedSignIn only starts connecting; the outcome comes
 * later through onConnected or onConnectionFailed, which relay success or failure. The host
 * activity forwards results to onActivityResult, where a reconnect-required result from the
 * achievements screen counts as a sign-out.
 */
package com.fennomex.pewpew2.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

  // Told how sign-in ends; BaseGameActivity is this listener.
  public interface GameHelperListener {
    void onSignInFailed();

    void onSignInSucceeded();

    void onSignOut();
  }

  private final static String TAG = GameHelper.class.getName();

  private final GoogleApiClient mGoogleApiClient;

  private final GameHelperListener mListener;

  public GameHelper(Activity activity, GameHelperListener listener) {
    mListener = listener;
    mGoogleApiClient = new GoogleApiClient.Builder(activity)
        .addApi(Games.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
  }

  public GoogleApiClient getApiClient() {
    return mGoogleApiClient;
  }

  public void beginUserInitiatedSignIn() {
    Log.i(TAG, "beginUserInitiatedSignIn");
    mGoogleApiClient.connect();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The player signed out from the achievements screen.
    if (requestCode == AchievementsHelper.REQUEST_ACHIEVEMENT
        && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
      // The client is disconnected before the listener is told, so isConnected already reads false
      // when onSignOut runs.
      mGoogleApiClient.disconnect();
      mListener.onSignOut();
    }
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    mListener.onSignInSucceeded();
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    Log.i(TAG, "sign-in failed: " + result);
    mListener.onSignInFailed();
  }
}
