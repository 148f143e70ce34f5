/*
 * Gives a native activity a games-service helper: onCreate builds a GameHelper with the activity
 * as both its host and its listener, so subclasses supply the sign-in callbacks, and every
 * activity result is then passed on to it.
 */
package com.fennomex.pewpew2.cloud;

import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseGameActivity extends NativeActivity implements GameHelper.GameHelperListener {

  private GameHelper mHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mHelper = new GameHelper(this, this);
  }

  public GameHelper getGameHelper() {
    // Null until onCreate has run.
    return mHelper;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mHelper.onActivityResult(requestCode, resultCode, data);
  }
}
