package com.fennomex.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.fennomex.pewpew2.NativePewPew;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The start, standing in for Android and the native game: main runs this class under Robolectric,
 * which starts NativePewPew under PewPewApplication, then makes each line of standard input a call
 * of the native game into the activity: "methodName arg ...", the last String argument taking the
 * rest of the line. It prints what each call returns, starts and vibrates. The first argument, if
 * any, names the Google account the device holds.
 */
@RunWith(RobolectricTestRunner.class)
public class PewPewLauncher
{
	private static final String ACCOUNT_PROPERTY = "pewpew.account";
	// Length of the placeholder music in res/raw, which the device's media player plays.
	private static final int MUSIC_LENGTH_MS = 4000;

	public static void main(String[] args)
	{
		if (args.length > 0)
		{
			System.setProperty(ACCOUNT_PROPERTY, args[0]);
		}
		int status = 0;
		for (Failure failure : new JUnitCore().run(PewPewLauncher.class).getFailures())
		{
			System.err.println(failure.getTrace());
			status = 1;
		}
		System.exit(status);
	}

	/** Starts NativePewPew as Android does, on a device holding the Google account given, if any. */
	public static ActivityController<NativePewPew> start(String account)
	{
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MUSIC_LENGTH_MS, 0));
		if (account != null && !account.isEmpty())
		{
			shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(account, "com.google"));
		}
		return Robolectric.buildActivity(NativePewPew.class).setup();
	}

	@Test
	public void play() throws Exception
	{
		ShadowLog.stream = System.out;
		ActivityController<NativePewPew> controller = start(System.getProperty(ACCOUNT_PROPERTY));
		NativePewPew activity = controller.get();
		ShadowActivity shadowActivity = shadowOf(activity);
		Vibrator vibrator = activity.getSystemService(Vibrator.class);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		long last = System.nanoTime();
		String line;
		while ((line = in.readLine()) != null)
		{
			String[] words = line.trim().split(" +");
			if (words[0].isEmpty())
			{
				continue;
			}
			Method method = findMethod(words[0]);
			if (method == null)
			{
				System.out.println("unknown method: " + words[0]);
				continue;
			}
			Object[] arguments;
			try
			{
				arguments = parseArguments(method, Arrays.copyOfRange(words, 1, words.length));
			}
			catch (NumberFormatException e)
			{
				System.out.println("bad argument for " + method.getName() + ": " + e.getMessage());
				continue;
			}
			// The device's clock goes on as time really passes between calls.
			long now = System.nanoTime();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
			last = now;
			// A vibration is told only after the call that starts it.
			ShadowVibrator.reset();
			Object result;
			try
			{
				result = method.invoke(activity, arguments);
			}
			catch (InvocationTargetException e)
			{
				System.out.println(method.getName() + " threw " + e.getCause());
				continue;
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (method.getReturnType() != void.class)
			{
				System.out.println(method.getName() + " returned " + result);
			}
			ShadowActivity.IntentForResult started;
			while ((started = shadowActivity.getNextStartedActivityForResult()) != null)
			{
				Intent intent = started.intent;
				System.out.println("started activity: action " + intent.getAction() + ", data " + intent.getData()
						+ ", request code " + started.requestCode);
			}
			if (shadowOf(vibrator).isVibrating())
			{
				System.out.println("vibrating " + shadowOf(vibrator).getMilliseconds() + " ms");
			}
		}
		controller.pause().stop().destroy();
	}

	private static Method findMethod(String name)
	{
		for (Method method : NativePewPew.class.getMethods())
		{
			if (method.getName().equals(name))
			{
				return method;
			}
		}
		return null;
	}

	private static Object[] parseArguments(Method method, String[] words)
	{
		Class<?>[] types = method.getParameterTypes();
		Object[] arguments = new Object[types.length];
		for (int i = 0; i < types.length; i++)
		{
			String word = i < words.length ? words[i] : "";
			if (types[i] == String.class)
			{
				// The last parameter, a String, takes the rest of the line.
				arguments[i] = (i == types.length - 1 && i < words.length)
						? String.join(" ", Arrays.copyOfRange(words, i, words.length)) : word;
			}
			else if (types[i] == int.class)
			{
				arguments[i] = Integer.parseInt(word);
			}
			else if (types[i] == float.class)
			{
				arguments[i] = Float.parseFloat(word);
			}
			else
			{
				throw new NumberFormatException("no reading of " + types[i].getSimpleName() + " from a line");
			}
		}
		return arguments;
	}
}
