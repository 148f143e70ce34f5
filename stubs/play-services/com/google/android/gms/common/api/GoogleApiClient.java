// Stand-in for Google Play services' GoogleApiClient and its sign-in (no registry reachable here
// serves it; sign-in services are not rebuilt). connect() reports, on the main looper, a connection
// when the device holds an account of type com.google (AccountManager), else a failed connection.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
  private final static String TAG = GoogleApiClient.class.getName();

  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  public static class Builder {
    private final Context mContext;
    private final List<Api> mApis = new ArrayList<Api>();
    private final List<ConnectionCallbacks> mCallbacks = new ArrayList<ConnectionCallbacks>();
    private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<OnConnectionFailedListener>();

    public Builder(Context context) {
      mContext = context;
    }

    public Builder addApi(Api api) {
      mApis.add(api);
      return this;
    }

    public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
      mCallbacks.add(callbacks);
      return this;
    }

    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      mFailedListeners.add(listener);
      return this;
    }

    /**
     * The real build() rejects a builder with no API added; this stub builds one anyway.
     */
    public GoogleApiClient build() {
      return new GoogleApiClient(this);
    }
  }

  private final Context mContext;
  private final List<Api> mApis;
  private final List<ConnectionCallbacks> mCallbacks;
  private final List<OnConnectionFailedListener> mFailedListeners;
  private boolean mConnected = false;

  private GoogleApiClient(Builder builder) {
    mContext = builder.mContext;
    mApis = builder.mApis;
    mCallbacks = builder.mCallbacks;
    mFailedListeners = builder.mFailedListeners;
  }

  /**
   * Every call posts a new attempt and reruns the callbacks, even while connected; the real client
   * does nothing on connect() while already connected.
   */
  public void connect() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
        if (accounts.length > 0) {
          mConnected = true;
          Log.i(TAG, "connected " + mApis + " as " + accounts[0].name);
          for (ConnectionCallbacks callbacks : mCallbacks) {
            callbacks.onConnected(null);
          }
        } else {
          ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
          for (OnConnectionFailedListener listener : mFailedListeners) {
            listener.onConnectionFailed(result);
          }
        }
      }
    });
  }

  public void disconnect() {
    mConnected = false;
    Log.i(TAG, "disconnected");
  }

  public boolean isConnected() {
    return mConnected;
  }
}
