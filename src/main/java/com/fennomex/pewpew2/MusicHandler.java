/*
 * Plays one looping background track through a lazily created singleton MediaPlayer on the music
 * stream. getInstance must run first. Until then the static resume, pause, volume and position
 * calls find no instance, so they log or return early and change nothing. The static state field
 * records the last start or pause, so restoreState can apply it again.
 */
package com.fennomex.pewpew2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

public class MusicHandler
{
	/**
	 * Only the entry at index 0 is ever loaded, because index is never changed.
	 */
	private int musicID[] = {
			R.raw.pewpew2ost, 
	}; 
	private int index = 0;
	private MediaPlayer mediaPlayer;
	private static final String TAG = MusicHandler.class.getName();
	public static int state = -1; // -1 unset , 1 play, 0 stop

	private static MusicHandler instance = null;
	public static MusicHandler getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new MusicHandler(context);
		}	
		return instance;
	}
	
	/**
	 * If create throws or returns null, mediaPlayer stays null and every later static call becomes
	 * a no-op, but state is still set to 0.
	 */
	private MusicHandler(Context context) 
	{
		try
		{
			mediaPlayer = MediaPlayer.create(context, musicID[index]);
		}
		catch(Exception e)
		{
			Log.i(TAG,"error while creating MediaPlayer from ressource id");
		}
			
		if (mediaPlayer != null)
		{
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setLooping(true);
		}
		state = 0;
	}
	
	static synchronized public void resume()
	{
		if ((instance==null) || (instance.mediaPlayer==null))
		{
			Log.i(TAG,"can't resume/start");
			return;
		}			
		
		instance.mediaPlayer.start();
		state = 1;
	}

	static synchronized public void pause()
	{
		if ((instance==null) || (instance.mediaPlayer==null))
		{
			Log.i(TAG,"can't pause music");
			return;
		}			

		instance.mediaPlayer.pause();
		
		state = 0;
	}
	
	/**
	 * Applies the recorded state again. When state is still -1, neither branch runs.
	 */
	static synchronized public void restoreState()
	{
		if (state==0) { pause(); }
		if (state==1) { resume(); }
	}
	
	/**
	 * Returns the playback position in milliseconds only while playing. After a pause, or with no
	 * player, it returns -1.
	 */
	static public int getTimeElapsed()
	{
		if ((state==1) && (instance!=null) && (instance.mediaPlayer != null))
		{			
			return instance.mediaPlayer.getCurrentPosition();
		}
		else
		{
			return -1;
		}
	}
	
	static public void setVolume(int v)
	{
		if ((instance==null) || (instance.mediaPlayer==null))
		{			
			return;
		}
		float leftVolume = 0; float rightVolume = 0;
		// Maps a 0–100 percentage to MediaPlayer's gain, for example 50 gives 0.5f on both
		// channels. Values outside 0–100 are passed through as they are.
		leftVolume = (float)(v / 100.0);
		rightVolume = leftVolume;
		instance.mediaPlayer.setVolume(leftVolume, rightVolume);	
	}
}
