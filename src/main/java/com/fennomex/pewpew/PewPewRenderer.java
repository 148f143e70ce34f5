/*
 * Runs the native game on the GL thread: surface sizes are passed down on change, and each frame
 * either reloads native graphics or calls updateAndRender with the music position and acts on the
 * returned code. Codes pause or resume MusicHandler, vibrate, or open this package's store page;
 * any other code does nothing. reloadGraphicsASAP only sets a volatile flag, so the reload runs in
 * place of the next frame's update.
 */
package com.fennomex.pewpew;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PewPewRenderer implements GLSurfaceView.Renderer {
	
	private PewPew pewpew;
	private Vibrator vibrator;
	
	private volatile boolean mustReloadGraphics = false;

	public PewPewRenderer(PewPew pewpew) {
		this.pewpew = pewpew;
        this.vibrator = (Vibrator)pewpew.getSystemService(Service.VIBRATOR_SERVICE);
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		setWindowSize(w, h);
	}

	public void onDrawFrame(GL10 gl) {
		if(mustReloadGraphics) {
			// Clearing the flag before reloading means a request that arrives during
			// reloadGraphics is kept for the following frame rather than lost.
			mustReloadGraphics = false;
			reloadGraphics();
		} else {
			int jniReturnValue = updateAndRender(MusicHandler.getTimeElapsed());
	        if(jniReturnValue!=JNIConstants.JNI_NOTHING) {
	        	switch(jniReturnValue) {
	        	case JNIConstants.JNI_MUSIC_OFF: {
	        		Log.i("pewpew java", "pausing the music");
	            	MusicHandler.pause();
					break;
				}
	        	case JNIConstants.JNI_MUSIC_ON: {
	        		Log.i("pewpew java", "resuming/starting the music");
					MusicHandler.resume();
					break;
				}
	        	case JNIConstants.JNI_VIBRATE_SHORT: {
		    		// Durations are milliseconds: 40 for a short buzz, 100 for a long one.
		    		vibrator.vibrate(40);
					break;
	        	}
	        	case JNIConstants.JNI_VIBRATE_LONG: {
	        		vibrator.vibrate(100);
	        		break;
	        	}
	        	case JNIConstants.JNI_LAUNCH_PURCHASE: {
	        		// open this app's page in the market
	        		Log.i("pewpew java", "exiting application");
	        		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id="+pewpew.getPackageName()));
	                pewpew.startActivity(marketIntent); 
	        	}
			}
	        }
			
		}
	}
	
	public void reloadGraphicsASAP() {
		mustReloadGraphics = true;
	}
	
	private native void setWindowSize(int width, int height);
	
	private native int render();
	
	private native int updateAndRender(int currentTime);

	public static native void reloadGraphics();
	
}
