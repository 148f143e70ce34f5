/*
 * Creates a GL surface whose renderer drives the native game loop, keeps the screen on while the
 * view is visible, and forwards graphics-reload requests to that renderer.
 */
package com.fennomex.pewpew;

import android.opengl.GLSurfaceView;
import android.util.Log;

public class PewPewGLSurfaceView extends GLSurfaceView {

	PewPewRenderer mRenderer;
	
	public PewPewGLSurfaceView(PewPew pewpew) {
		super(pewpew);
		Log.i("pewpew java", "pewpewGLsurfaceview constructor called (not bad)");
	    mRenderer = new PewPewRenderer(pewpew);
	    setRenderer(mRenderer);
	    setKeepScreenOn(true);
	}
	
	public void reloadGraphicsASAP() {
		mRenderer.reloadGraphicsASAP();
	}
}
