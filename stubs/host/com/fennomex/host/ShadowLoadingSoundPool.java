package com.fennomex.host;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Stand-in for the device's sound pool: as on a device, a loaded sound reports its completion
 * later, on the main looper, to the pool's load listener.
 */
@Implements(SoundPool.class)
public class ShadowLoadingSoundPool extends ShadowSoundPool
{
	@Implementation
	@Override
	protected int load(Context context, final int resId, int priority)
	{
		int soundId = super.load(context, resId, priority);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				notifyResourceLoaded(resId, true);
			}
		});
		return soundId;
	}
}
