// Stand-in for Google Play services' connection result (no registry reachable here serves it).
package com.google.android.gms.common;

public class ConnectionResult {
  public static final int SIGN_IN_REQUIRED = 4;

  private final int mErrorCode;

  public ConnectionResult(int errorCode) {
    mErrorCode = errorCode;
  }

  @Override
  public String toString() {
    return "ConnectionResult{errorCode=" + mErrorCode + "}";
  }
}
