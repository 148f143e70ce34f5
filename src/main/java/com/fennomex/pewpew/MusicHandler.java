/*
 * Keeps one looping music MediaPlayer as a lazily created singleton and tracks playback in a
 * static state field that the renderer reads. getInstance must run first; until then resume and
 * pause only log, and getTimeElapsed returns -1. state is -1 before construction, 0 when created
 * or paused, and 1 while playing, and only state 1 yields a real position.
 */
package com.fennomex.pewpew;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

public class MusicHandler {
	
	static private MusicHandler instance = null;
    private MediaPlayer mediaPlayer;
	
    public static int state = -1;
    
    /**
     * Only one track is listed and index is never changed here, so entry 0 is always the one
     * loaded.
     */
    private int[] musicID = new int[] {R.raw.pewpew2ost};
    private int index = 0;
    
	private MusicHandler(Context context) {
		try {
			// MediaPlayer.create returns null when it fails, so the null check below covers both
			// that and a caught exception.
			mediaPlayer = MediaPlayer.create(context, musicID[index]);
		} catch (Exception e1) {
			Log.i("pewpew java", "error while creating MediaPlayer from ressource id");
		}
    	if(mediaPlayer!=null) {
    		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    		mediaPlayer.setLooping(true);
    	}
    	MusicHandler.state = 0;
	}
	
	public static MusicHandler getInstance(Context context) {
		if(instance==null) {
    		instance = new MusicHandler(context);
    	}
		return instance;
	}

	public static synchronized void resume() {
    	if(instance!=null && instance.mediaPlayer!=null) {
    		instance.mediaPlayer.start();
    		state = 1;
    	}
    	else {
    		Log.i("pewpew java", "can't resume/start");
    	}
	}
	
	public static synchronized void pause() {
		if(instance!=null && instance.mediaPlayer!=null) {
    		instance.mediaPlayer.pause();
        	state = 0;
    	}
    	else {
    		Log.i("pewpew java", "can't pause music");
    	}
	}

	/**
	 * Re-applies the last recorded state: for example state 1 calls resume and restarts playback,
	 * while state -1 does nothing.
	 */
	public static synchronized void restoreState() {
		if(MusicHandler.state == 0) {
        	pause();
        }
        if(MusicHandler.state == 1) {
        	resume();
        }
	}

	/**
	 * @return playback position in milliseconds, or -1 if the music isn't playing
	 */
	public static int getTimeElapsed() {
		if(state!=1) return -1;
		if(instance!=null && instance.mediaPlayer!=null) {
    		return instance.mediaPlayer.getCurrentPosition();
    	}
    	return -1;
	}

}
