// Stand-in for Google Play services' games result codes (no registry reachable here serves it).
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
  // The games screens return this when the player signed out there.
  public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
