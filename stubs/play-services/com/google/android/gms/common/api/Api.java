// Stand-in for Google Play services' API token (no registry reachable here serves it).
package com.google.android.gms.common.api;

public final class Api {
  private final String mName;

  public Api(String name) {
    mName = name;
  }

  @Override
  public String toString() {
    return mName;
  }
}
