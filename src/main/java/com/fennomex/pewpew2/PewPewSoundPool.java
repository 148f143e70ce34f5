/*
 * Plays short sound effects, named by path strings, through one shared SoundPool. The constructor
 * maps each accepted path to a raw resource. The first play of a path loads it, remembers its
 * sample id and queues the requested volumes, and the load-complete listener plays the sound once
 * it is ready. Later plays of the same path reuse the id and start at once. Every playback scales
 * both volumes by 0.99 and uses priority 1, no looping and normal rate.
 */
package com.fennomex.pewpew2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.util.Log;

import java.util.HashMap;

public class PewPewSoundPool 
{
	private static final String TAG = PewPewSoundPool.class.getName();
	private SoundPool sp;
	private static PewPewSoundPool instance = null;
	/**
	 * Maps each path to the sample id returned by SoundPool.load. An entry is added on the first
	 * play of that path.
	 */
	private HashMap<String, Integer> wavToSoundMap;
	/**
	 * Fixed table of accepted path names. load works only for these keys.
	 */
	private HashMap<String, Integer> wavToRessourceId;
	/**
	 * Sample ids whose load hasn't completed, with the volumes to play them at. An entry is
	 * removed once it has played.
	 */
	private HashMap<Integer, PlayLocation> soundsToPlayAtLoad;
	private Context context;
	
	private class PlayLocation
	{
		public float leftVolume;
		public float rightVolume;
		public PlayLocation(float l, float r)
		{
			this.leftVolume = l;
			this.rightVolume = r;
		}
	}
	
	/**
	 * The context from the first call is kept. Contexts passed on later calls are ignored.
	 */
	static public PewPewSoundPool getInstance(Context context)
	{
		if (instance==null)
		{
			instance = new PewPewSoundPool(context);
		}
		return instance;
	}
	
	private PewPewSoundPool(Context context)
	{
		this.context = context;
		// Allows up to 16 simultaneous streams on the music audio stream.
		sp = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		wavToSoundMap = new HashMap<String, Integer>();
		wavToRessourceId = new HashMap<String, Integer>();
		soundsToPlayAtLoad = new HashMap<Integer, PlayLocation>();
		wavToRessourceId.put("/data/sounds/anathema_1.caf", R.raw.anathema_1);
		wavToRessourceId.put("/data/sounds/anathema_2.caf", R.raw.anathema_2);
		wavToRessourceId.put("/data/sounds/assault.caf", R.raw.assault);
		wavToRessourceId.put("/data/sounds/blip1.caf", R.raw.blip1);
		wavToRessourceId.put("/data/sounds/blip2.caf", R.raw.blip2);
		wavToRessourceId.put("/data/sounds/bomb.caf", R.raw.bomb);
		wavToRessourceId.put("/data/sounds/bonus.caf", R.raw.bonus);
		wavToRessourceId.put("/data/sounds/button1.caf", R.raw.button1);
		wavToRessourceId.put("/data/sounds/button2.caf", R.raw.button2);
		wavToRessourceId.put("/data/sounds/cling.caf", R.raw.cling);
		wavToRessourceId.put("/data/sounds/cling_long.caf", R.raw.cling_long);
		wavToRessourceId.put("/data/sounds/copter.caf", R.raw.copter);
		wavToRessourceId.put("/data/sounds/copter_hit.caf", R.raw.copter_hit);
		wavToRessourceId.put("/data/sounds/crowder1.caf", R.raw.crowder1);
		wavToRessourceId.put("/data/sounds/crowder2.caf", R.raw.crowder2);
		wavToRessourceId.put("/data/sounds/danger.caf", R.raw.danger);
		wavToRessourceId.put("/data/sounds/death.caf", R.raw.death);
		wavToRessourceId.put("/data/sounds/explosion2.caf", R.raw.explosion2);
		wavToRessourceId.put("/data/sounds/fan.caf", R.raw.fan);
		wavToRessourceId.put("/data/sounds/fire_jf.caf", R.raw.fire_jf);
		wavToRessourceId.put("/data/sounds/fire_jf2.caf", R.raw.fire_jf2);
		wavToRessourceId.put("/data/sounds/fire_jf3.caf", R.raw.fire_jf3);
		wavToRessourceId.put("/data/sounds/gong.caf", R.raw.gong);
		wavToRessourceId.put("/data/sounds/gong_final.caf", R.raw.gong_final);
		wavToRessourceId.put("/data/sounds/hell1.caf", R.raw.hell1);
		wavToRessourceId.put("/data/sounds/hell2.caf", R.raw.hell2);
		wavToRessourceId.put("/data/sounds/hit.caf", R.raw.hit);
		wavToRessourceId.put("/data/sounds/hq_krypto.caf", R.raw.hq_krypto);
		wavToRessourceId.put("/data/sounds/hq_krypto_2.caf", R.raw.hq_krypto_2);
		wavToRessourceId.put("/data/sounds/mothership0.caf", R.raw.mothership0);
		wavToRessourceId.put("/data/sounds/mothership1.caf", R.raw.mothership1);
		wavToRessourceId.put("/data/sounds/mothership2.caf", R.raw.mothership2);
		wavToRessourceId.put("/data/sounds/orbit1.caf", R.raw.orbit1);
		wavToRessourceId.put("/data/sounds/orbit2.caf", R.raw.orbit2);
		wavToRessourceId.put("/data/sounds/pewpew2ost.caf", R.raw.pewpew2ost);
		wavToRessourceId.put("/data/sounds/planners.caf", R.raw.planners);
		wavToRessourceId.put("/data/sounds/player_hit.caf", R.raw.player_hit);
		wavToRessourceId.put("/data/sounds/pop.caf", R.raw.pop);
		wavToRessourceId.put("/data/sounds/pop1.caf", R.raw.pop1);
		wavToRessourceId.put("/data/sounds/pop2.caf", R.raw.pop2);
		wavToRessourceId.put("/data/sounds/pop3.caf", R.raw.pop3);
		wavToRessourceId.put("/data/sounds/powerup_appeared.caf", R.raw.powerup_appeared);
		wavToRessourceId.put("/data/sounds/powerup_appeared2.caf", R.raw.powerup_appeared2);
		wavToRessourceId.put("/data/sounds/rolling_cube.caf", R.raw.rolling_cube);
		wavToRessourceId.put("/data/sounds/roulement_tambour.caf", R.raw.roulement_tambour);
		wavToRessourceId.put("/data/sounds/shots_tele_a.caf", R.raw.shots_tele_a);
		wavToRessourceId.put("/data/sounds/shots_tele_b.caf", R.raw.shots_tele_b);
		wavToRessourceId.put("/data/sounds/shots_tele_b_2.caf", R.raw.shots_tele_b_2);
		wavToRessourceId.put("/data/sounds/snake.caf", R.raw.snake);
		wavToRessourceId.put("/data/sounds/spawn.caf", R.raw.spawn);
		wavToRessourceId.put("/data/sounds/sucider.caf", R.raw.sucider);
		wavToRessourceId.put("/data/sounds/sucider_hit.caf", R.raw.sucider_hit);
		wavToRessourceId.put("/data/sounds/sucider_hit_light.caf", R.raw.sucider_hit_light);
		wavToRessourceId.put("/data/sounds/sucider_short.caf", R.raw.sucider_short);
		wavToRessourceId.put("/data/sounds/sucider_short_light.caf", R.raw.sucider_short_light);
		wavToRessourceId.put("/data/sounds/teleporter_small.caf", R.raw.teleporter_small);
		wavToRessourceId.put("/data/sounds/teleporter_small_2.caf", R.raw.teleporter_small_2);
		wavToRessourceId.put("/data/sounds/tik.caf", R.raw.tik);
		wavToRessourceId.put("/data/sounds/tik2.caf", R.raw.tik2);
		wavToRessourceId.put("/data/sounds/tik3.caf", R.raw.tik3);
	    
	    sp.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, 
	      		  int sampleId,
	      		  int status)
        {
      	    // Status 0 means the load succeeded. On any other status the pending entry stays and
      	    // nothing plays.
      	    if (status == 0)
      	    {	      	    	      	    	
      	    	if (soundsToPlayAtLoad.containsKey(sampleId))
      	    	{
      	    		PlayLocation pl = soundsToPlayAtLoad.get(sampleId);
      	    		// For example, a first play at 0.5 and 1.0 queues those values, and they sound
      	    		// here at 0.495 and 0.99.
      	    		sp.play(sampleId, pl.leftVolume * 0.99f, 0.99f * pl.rightVolume, 1, 0, 1.0f); 
      	    		soundsToPlayAtLoad.remove(sampleId);
      	    	}
      	    } 
        }
      });
	}
	
	/**
	 * Plays at full volume. The first call queues 1.0f for both channels, so either branch ends at
	 * 0.99.
	 */
	public void play(String wavName) {
		if (wavToSoundMap.containsKey(wavName)) {
			Integer soundId = wavToSoundMap.get(wavName);
			sp.play(soundId, 0.99f, 0.99f, 1, 0, 1.0f);
		} else {
			int soundId = load(wavName);
			playWhenLoaded(soundId, 1.0f, 1.0f);
		}
	}
	
	/**
	 * Same flow as the single-argument play, but with the caller's volumes, which are each scaled
	 * by 0.99 when played.
	 */
	public void play(String wavName, float leftVolume, float rightVolume) {
		if (wavToSoundMap.containsKey(wavName)) {
 			Integer soundId = wavToSoundMap.get(wavName);
			sp.play(soundId, leftVolume * 0.99f, 0.99f * rightVolume, 1, 0, 1.0f);
		} else {
			int soundId = load(wavName);
			playWhenLoaded(soundId, leftVolume, rightVolume);
		}
	}
	
	public void playWhenLoaded(int id, float leftVolume, float rightVolume)
	{
		// Replaces any earlier pending volumes for the same sample id.
		soundsToPlayAtLoad.put(id, new PlayLocation(leftVolume, rightVolume));
	}
	
	public int load(String wavName) {
		// wavName must be a key of wavToRessourceId. Otherwise unboxing the missing id throws
		// NullPointerException before anything is loaded.
		int id = wavToRessourceId.get(wavName);
		Log.i(TAG, wavName + "=>" + id);
		int soundId = sp.load(context, id, 1);
		// The sample id is recorded as soon as loading starts, before the listener reports
		// completion.
		wavToSoundMap.put(wavName, soundId);
		return soundId;
	}
}
