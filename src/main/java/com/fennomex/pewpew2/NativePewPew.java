/*
 * Fullscreen activity that hosts a native game library and gives it access to device services.
 * onCreate loads the native libraries first. It then calls into them to register functions and
 * report the device model, TV mode and vibration support, and it calls RegisterThis last. The
 * public methods wrap music, sound effects, vibration, analytics, achievements, orientation and
 * links as single calls. Lifecycle callbacks reapply immersive mode, onPause pauses the native
 * game, and the sign-in callbacks pass their result to native code.
 */
package com.fennomex.pewpew2;

import android.annotation.TargetApi;
import android.app.UiModeManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fennomex.pewpew2.cloud.AchievementsHelper;
import com.fennomex.pewpew2.cloud.AnalyticsHelper;
import com.fennomex.pewpew2.cloud.BaseGameActivity;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NativePewPew extends BaseGameActivity
{
	private static final String TAG = NativePewPew.class.getName();
    private MusicHandler musicHandler;
    private Vibrator vibrator;
    private PewPewSoundPool soundPool;
    private AnalyticsHelper mAnalyticsHelper;
    private VisibilityHelper mVisibilityHelper;
    private AchievementsHelper mAchievementHelper;
    private View view;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        Log.i(TAG,"native activity loading library");
        // The native methods declared at the bottom can only run once these libraries are loaded,
        // so this comes before every native call.
        try
        {
        	System.loadLibrary("gnustl_shared");
            System.loadLibrary("main");            
        }
        catch (UnsatisfiedLinkError  e)
        {
            Log.i(TAG,"UnsatisfiedLinkError:"+e);
        }
        catch (SecurityException e)
        {
        	Log.i(TAG,"SecurityException");
        }
        
        PewPewApplication ppa = (PewPewApplication)getApplicationContext();
        mAnalyticsHelper = new AnalyticsHelper(ppa.getTracker());

        loadFunctions(); // from c++
        setDeviceName(Build.MODEL);

        // Window features must be requested before content is set, so this comes before the base
        // class's onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Built after super.onCreate, using the game helper the base activity provides.
        mAchievementHelper = new AchievementsHelper(this, getGameHelper());
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Go immersive
        {
        	Log.i(TAG,"setting immersive mode");
			view = getWindow().getDecorView();
	        // On KitKat and later, a listener re-hides the system bars whenever they reappear. On
	        // older versions, native code is told that immersive mode is off.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
	        {
	            mVisibilityHelper = new VisibilityHelper(this);
	            view.setOnSystemUiVisibilityChangeListener(mVisibilityHelper);
	        } 
	        else
	        {
	        	setInImmersiveFullscreen(false);
	        }
	        goFullscreen();
	    }
        
        MiscAndroidStuff misc = new MiscAndroidStuff(this.getApplicationContext());
        misc.setPathToInternalStorage();
        
        // These singletons receive the application context rather than this activity.
        musicHandler = MusicHandler.getInstance(this.getApplicationContext());
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        soundPool = PewPewSoundPool.getInstance(this.getApplicationContext());

        if (this.getApplicationContext() == null)
        {
        	Log.i(TAG,"getApplicationContext is NULL :(");
        }
        
        if (this.getBaseContext() == null)
        {
        	Log.i(TAG,"getBaseContext is NULL :(");
        }
        
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // Native code learns about TV mode only when the UI mode type is television. Otherwise
        // nothing is reported.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
        	setRunningOnTV();
        }
        
        // hasVibrator exists only from Honeycomb on, hence the version check. If the device has no
        // vibrator, native code is never told it can vibrate.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) // 11 and above
        		 &&
        	vibrator.hasVibrator())
        {
        	setCanVibrate();
        }

        // Called last, after every device flag above has been passed to native code.
        RegisterThis();
    }
    
    @Override
    public void onResume()
    {
      super.onResume();
      Log.i(TAG,"onResume");
      // Immersive flags are applied again on start, restart and resume, because the system can
      // clear them while the activity is in the background.
      goFullscreen();
    }
    
    @Override
    public void onRestart()
    {
      super.onRestart();
      Log.i(TAG,"onRestart");
      goFullscreen();
    }
    
    @Override
    public void onStop()
    {
      super.onStop();
      Log.i(TAG,"onStop");
    }
    
    @Override
    public void onPause()
    {
      // The native game is paused before the base class's onPause runs.
      pauseGame(); // call into c++
      super.onPause();
      Log.i(TAG,"onPause");
    }
   
    @Override    
    public void onStart() 
    {
      super.onStart();
      Log.i(TAG,"onStart");
      goFullscreen();
    }
    
    @Override
    public void onDestroy()
    {
      super.onDestroy();
      Log.i(TAG,"onDestroy");
    }

    private static boolean isJoystick(int source) 
    {
      return (source & InputDevice.SOURCE_CLASS_JOYSTICK) != 0;
    }
   
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) 
    {
        // Only non-joystick events are logged. Returning false always leaves the event unconsumed,
        // so normal dispatch continues.
        if (isJoystick(ev.getSource())
        		&&
            ev.getAction() == MotionEvent.ACTION_MOVE
          ) 
        {
        	// joystick movement is not handled here
        } else 
        {
     	  Log.i(TAG,"not joystick");
        }
      return false;
    }
    
    public void playMusic()
    {
    	// Routes the hardware volume keys to the music stream before playback starts.
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	MusicHandler.resume();
    }
    
    public void pauseMusic()
    {
    	MusicHandler.pause();
    }
    
    public void vibrateShort()
    {
    	// Vibrates for 40 ms, against 100 ms for vibrateLong.
    	vibrator.vibrate(40);
    }
    
    public void vibrateLong()
    {
    	vibrator.vibrate(100);
    }
    
    public void setVolume(int v)
    {   
    	// Streaming audio
    	MusicHandler.setVolume(v);
    }    
    
    public int getTimeElapsed()
	{	
		return MusicHandler.getTimeElapsed();
	}
    
    public void goToAndroidMarket()
    {
    	MiscAndroidStuff.goToAndroidMarket(this);
    }
    
    public void openURLMethod(String url)
    {
    	MiscAndroidStuff.openURLMethod(this, url);
    }
    
    public void pushKeyValue(String key, String value)
    {
    	// Each key is tested separately and unknown keys are ignored. For example, ("ga", value)
    	// passes the value to analytics. Any exception is logged and not rethrown.
    	try 
        {
            Log.i(TAG, "received key value: {" + key + "} , {" + value + "}");
            if (key.equals("ga"))
            {
            	mAnalyticsHelper.track(value);
            }
            if (key.equals("sign-in"))
            {
            	// Sign-in is started on the UI thread. The other actions run on the caller's
            	// thread.
            	this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getGameHelper().beginUserInitiatedSignIn();
					}
            	});
            }
            if (key.equals("show-achievements"))
            {
            	mAchievementHelper.showAchievements();
            }
            if (key.equals("instant-achievement"))
            {
            	mAchievementHelper.recordInstantAchievement(value);
            }
            if (key.equals("progressive-achievement"))
            {
            	mAchievementHelper.recordProgressiveAchievement(value);
            }
        } 
    	catch (Exception e) 
        {
            Log.i(TAG, "Exception:" + e.toString());
        }
    }
    
    public void playSoundMethod(String wavName)
    {
    	// Exceptions from playback are swallowed here, including the one thrown when a sound name
    	// has no registered resource.
    	try
    	{
    		soundPool.play(wavName);
    	}
    	catch (Exception e) 
    	{	    		
    	}
    }
    
    public void playSoundWithVolumeMethod(String wavName, float leftVolume, float rightVolume)
    {	    	
    	try
    	{
    		soundPool.play(wavName, leftVolume, rightVolume);
    	}
    	catch (Exception e) 
    	{	    		
    	}
    }    
    
    public void setScreenOrientation(int reversed)
    {
    	// 0 requests landscape. Any other value, not only 1, requests reverse landscape.
    	if (reversed==0) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
    
    private void goFullscreen()
    {
    	 // Does nothing below KitKat. The flag value is the same one VisibilityHelper reapplies.
    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // 19 and up
         {
    		 view.setSystemUiVisibility(5894);
         }
    }
    
    /**
     * Both sign-in failure and sign-out report false to native code.
     */
    @Override
	public void onSignInFailed() {
		setIsSignedIn(false);
	}

	@Override
	public void onSignInSucceeded() 
	{
		setIsSignedIn(true);
	}

	@Override
	public void onSignOut() {
		setIsSignedIn(false);
	}
	
    // These methods calling into c++
    native void pauseGame();
    native void setDeviceName(String name);
    native int  loadFunctions();
    native int RegisterThis();
    native void setCanVibrate();
    native void setInImmersiveFullscreen(boolean s);
    native void setIsSignedIn(boolean s);
    native void setRunningOnTV();
}
