/*
 * Robolectric tests that drive NativePewPew through its public methods, as the native game calls
 * them, and check what Android recorded in its shadows. Each test starts a fresh activity with no
 * Google account, so nothing signs in. Work the activity posts, such as sound loading and the
 * music clock, runs only when the test idles the main looper. The field helper reaches private
 * fields of the music and sound singletons by reflection.
 */
package com.fennomex.pewpew2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fennomex.host.PewPewLauncher;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * NativePewPew, started as the launcher starts it and called as the native game calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativePewPewTest
{
	private NativePewPew activity;

	@Before
	public void start()
	{
		// With a null account no Google account is added, and setup() takes the activity through
		// create, start and resume, so each test gets a running activity.
		activity = PewPewLauncher.start(null).get();
	}

	@Test
	public void startGoesFullscreenAndImmersive()
	{
		assertTrue(activity.getApplication() instanceof PewPewApplication);
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The same system-UI value that the immersive test expects to come back after fullscreen
		// is cleared.
		assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
		assertEquals(0, MusicHandler.state);
	}

	@Test
	public void musicPlaysPausesAndSetsVolume()
	{
		activity.playMusic();
		int first = activity.getTimeElapsed();
		// Idling for 500 ms moves the looper clock, so the shadow player's position must be past
		// the first reading.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(activity.getTimeElapsed() > first);
		activity.setVolume(50);
		MediaPlayer player = (MediaPlayer) field(MusicHandler.getInstance(activity), "mediaPlayer");
		// setVolume(50) must reach the player as 0.5 on each channel, which fits 50 / 100.
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0.001f);
		assertEquals(0.5f, shadowOf(player).getRightVolume(), 0.001f);
		activity.pauseMusic();
		assertEquals(-1, activity.getTimeElapsed());
	}

	@Test
	public void vibratesShortAndLong()
	{
		Vibrator vibrator = activity.getSystemService(Vibrator.class);
		activity.vibrateShort();
		// getMilliseconds reports the latest vibration, so each assertion checks only the call
		// just made: 40 ms, then 100 ms.
		assertEquals(40, shadowOf(vibrator).getMilliseconds());
		activity.vibrateLong();
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void soundLoadsOnFirstPlayThenPlaysDirect()
	{
		ShadowSoundPool pool = shadowOf((SoundPool) field(PewPewSoundPool.getInstance(activity), "sp"));
		activity.playSoundWithVolumeMethod("/data/sounds/bomb.caf", 0.5f, 1f);
		// Nothing plays until the main looper is idled, which is when the sound pool reports the
		// load as complete; one playback then appears.
		assertTrue(pool.getResourcePlaybacks(R.raw.bomb).isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowSoundPool.Playback> playbacks = pool.getResourcePlaybacks(R.raw.bomb);
		assertEquals(1, playbacks.size());
		// The expected channels, 0.495 and 0.99, are the two arguments 0.5 and 1, each scaled by
		// 0.99.
		assertEquals(0.495f, playbacks.get(0).leftVolume, 0.0001f);
		assertEquals(0.99f, playbacks.get(0).rightVolume, 0.0001f);

		activity.playSoundMethod("/data/sounds/bomb.caf");
		// Once the sound is loaded, a second play happens without any idling, giving two
		// playbacks.
		assertEquals(2, pool.getResourcePlaybacks(R.raw.bomb).size());

		// An unknown sound name must return without throwing; the test asserts nothing else.
		activity.playSoundMethod("/data/sounds/no_such_sound.caf");
	}

	@Test
	public void opensStorePageAndLinks()
	{
		activity.goToAndroidMarket();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market URL ends with the package name, here com.fennomex.pewpew2.
		assertEquals("http://market.android.com/details?id=com.fennomex.pewpew2", market.getDataString());
		activity.openURLMethod("http://example.com/news");
		// getNextStartedActivity takes intents from the shadow's queue in the order they were
		// started, so this one is the link's intent.
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://example.com/news", link.getDataString());
	}

	@Test
	public void analyticsSendsOneHitPerEvent()
	{
		activity.pushKeyValue("ga", "menu");
		activity.pushKeyValue("ga", "menu tap");
		activity.pushKeyValue("ga", "menu tap play now");
		List<String> hits = new ArrayList<String>();
		// The Tracker stub writes one log line under its class name for each send, so the number
		// of lines equals the number of hits.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Tracker.class.getName()))
		{
			hits.add(item.msg);
		}
		assertEquals(3, hits.size());
		// The value is split at spaces: the first word is the category, the second the action, and
		// the rest the label, so "menu tap play now" gives the label "play now".
		assertTrue(hits.get(0).endsWith("{category=menu}"));
		assertTrue(hits.get(1).endsWith("{category=menu, action=tap}"));
		assertTrue(hits.get(2).endsWith("{category=menu, action=tap, label=play now}"));
	}

	@Test
	public void setsLandscapeOrReverse()
	{
		activity.setScreenOrientation(0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		activity.setScreenOrientation(1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void immersiveComesBackWhenFullscreenIsCleared()
	{
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		// A change that still carries FULLSCREEN leaves the view as it was set; only a change to 0
		// makes the activity reapply the immersive flags.
		decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
		assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(5894, decor.getSystemUiVisibility());
	}

	@Test
	public void genericMotionEventsAreLeftUnhandled()
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent joystick = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0);
		joystick.setSource(InputDevice.SOURCE_JOYSTICK);
		// Both events return false; only the mouse-sourced one logs "not joystick", so the log is
		// the only thing that tells the two cases apart.
		assertFalse(activity.dispatchGenericMotionEvent(joystick));
		assertTrue(ShadowLog.getLogsForTag(NativePewPew.class.getName()).stream().noneMatch(item -> item.msg.equals("not joystick")));
		MotionEvent mouse = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 0, 0, 0);
		mouse.setSource(InputDevice.SOURCE_MOUSE);
		assertFalse(activity.dispatchGenericMotionEvent(mouse));
		assertTrue(ShadowLog.getLogsForTag(NativePewPew.class.getName()).stream().anyMatch(item -> item.msg.equals("not joystick")));
	}

	/**
	 * Finds only fields declared on the owner's own class, not on its superclasses; a missing name
	 * fails the test with an AssertionError.
	 */
	private static Object field(Object owner, String name)
	{
		try
		{
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
