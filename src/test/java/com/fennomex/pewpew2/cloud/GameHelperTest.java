/*
 * Robolectric tests of sign-in and achievements, driven through NativePewPew.pushKeyValue as the
 * native game drives them. signIn starts the activity on a device holding the given account, if
 * there is one, pushes "sign-in" and idles the main looper so the client's posted connect attempt
 * runs. Achievement calls are checked by reading the log lines of the Achievements stub.
 */
package com.fennomex.pewpew2.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennomex.host.PewPewLauncher;
import com.fennomex.pewpew2.NativePewPew;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievements;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Sign-in, achievements and sign-out, as the native game pushes them into a started NativePewPew.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {

  private static NativePewPew signIn(String account) {
    NativePewPew activity = PewPewLauncher.start(account).get();
    activity.pushKeyValue("sign-in", "");
    // Without this idle the posted connect attempt would not have run yet, and isConnected would
    // read false even with an account.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static List<String> achievementLogs() {
    // Only the messages are kept, in the order they were logged; each unlock or raised step count
    // adds one.
    return ShadowLog.getLogsForTag(Achievements.class.getName()).stream()
        .map(item -> item.msg).collect(Collectors.toList());
  }

  @Test
  public void signInConnectsWithAGoogleAccount() {
    assertTrue(signIn("player@example.com").getGameHelper().getApiClient().isConnected());
  }

  @Test
  public void signInFailsWithoutAnAccount() {
    NativePewPew activity = signIn(null);
    assertFalse(activity.getGameHelper().getApiClient().isConnected());
    activity.pushKeyValue("show-achievements", "");
    // With no account the connection fails, and show-achievements then starts no activity for
    // result.
    assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void achievementsReachTheGamesService() {
    NativePewPew activity = signIn("player@example.com");
    activity.pushKeyValue("show-achievements", "");
    ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
    // The request code the activity gives the achievements screen; the sign-out test relies on the
    // result coming back under it.
    assertEquals(14329, screen.requestCode);
    activity.pushKeyValue("instant-achievement", "first-kill");
    // The value is an id and a step count separated by a space: "hundred-kills 12" sets 12 steps.
    activity.pushKeyValue("progressive-achievement", "hundred-kills 12");
    List<String> logs = achievementLogs();
    assertTrue(logs.contains("unlocked first-kill"));
    assertTrue(logs.contains("steps of hundred-kills: 12"));
  }

  @Test
  public void badProgressiveValuesChangeNothing() {
    NativePewPew activity = signIn("player@example.com");
    activity.pushKeyValue("progressive-achievement", "no-space");
    activity.pushKeyValue("progressive-achievement", "hundred-kills twelve");
    // Neither a value with no space nor one with a non-integer count may log a step change or
    // throw out of pushKeyValue.
    assertTrue(achievementLogs().isEmpty());
  }

  @Test
  public void signingOutOnTheAchievementsScreenDisconnects() {
    NativePewPew activity = signIn("player@example.com");
    activity.pushKeyValue("show-achievements", "");
    ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
    // receiveResult delivers the reconnect-required code under the screen's request code, and that
    // combination is what makes GameHelper disconnect.
    shadowOf(activity).receiveResult(screen.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
    assertFalse(activity.getGameHelper().getApiClient().isConnected());
  }
}
