/*
 * Runs a fireplace on a cocos2d scene that moves through three states: unused, burning and
 * smoking. onStart builds the layer and particle stack and onStop tears it down, while onResume
 * and onPause start and stop the accelerometer together with the game loop. A touch steps through
 * the states, and a strong sideways shake lights the fire from unused or smoking. Smoking returns
 * to unused on a timer. Every change goes through setStatus, which switches sound, glow, images
 * and particles together.
 */
package com.selvoro.particle.a3dfireplace;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvoro.particle.virtualmatch.R;
import com.selvoro.marketing.Ad;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor4B;

public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener
{
	public static float density;
	public static float heightStart;
	
	/**
	 * Sideways acceleration, in either direction, that a reading must exceed to count as a shake.
	 */
	private static final float SENSOR_MIN_X_AXIS = 11;

	private static final int STATUS_UNUSED = 0;
	private static final int STATUS_FLAME = 1;
	private static final int STATUS_SMOKE = 2;
	
	private CCGLSurfaceView gLSurfaceView;

	private CCScene scene = CCScene.node();
	
	private BackgroundLayer backgroundLayer;
	private FlamelightLayer flamelightLayer;
	private ForegroundLayer foregroundLayer;
	
	private StartParticleSystem startParticleSystem;
	private FlameSmallParticleSystem flameSmallParticleSystem;
	private FlameParticleSystem flameParticleSystem;
	private SmokeParticleSystem smokeParticleSystem;
	
	private int status;
	
	private SensorManager sensorManager;
	private Sensor sensor;
	
	/**
	 * Holds at most one pending smoke-to-unused timer; onStop cancels whatever is in it.
	 */
	private Timer[] timer = new Timer[1];
	private Handler handler = new Handler();
	
	private Ad ad;

	private PowerManager.WakeLock wakeLock;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_3dfireplace);
	
		density = getResources().getDisplayMetrics().density;
		
		gLSurfaceView = new CCGLSurfaceView(this);
		FrameLayout frame = (FrameLayout) findViewById(R.id.FrameLayoutMain);
		frame.setOnTouchListener(this);
		frame.addView(gLSurfaceView, 0);

		// Preladen der im Spiel zu benutzenden Sounds
		SoundEngine.sharedEngine().preloadSound(this, R.raw.a3dfireplace_fire);

		// Acquired in onStart and released in onStop, so the screen stays bright only while the
		// activity is visible.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tag");
		
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutMainAd));
		
		new Particles();
	    
	    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		wakeLock.acquire();
		
		// Attach cocos2d to the activity
		CCDirector.sharedDirector().attachInView(gLSurfaceView);

		// Portrait orientation, hide the FPS rate
		CCDirector.sharedDirector().setDeviceOrientation(CCDirector.kCCDeviceOrientationPortrait);
		CCDirector.sharedDirector().setDisplayFPS(false);
	
		// 60 frames per second
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
	
		// Run the scene
		CCDirector.sharedDirector().runWithScene(scene);
	
		// The stack is rebuilt on every start because onStop removes all children and ends the
		// director. Later children draw over earlier ones, so the order from back to front is:
		// backdrop, glow, rear image, smoke, flame, middle image, small flame, start particles,
		// foreground.
		backgroundLayer = new BackgroundLayer(ccColor4B.ccc4(0, 0, 0, 255));
		scene.addChild(backgroundLayer);
			
		flamelightLayer = new FlamelightLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(flamelightLayer);
		
		scene.addChild(new Level2Layer(ccColor4B.ccc4(0, 0, 0, 0)));
    
		smokeParticleSystem = SmokeParticleSystem.node();
		scene.addChild(smokeParticleSystem);
    
		flameParticleSystem = FlameParticleSystem.node();
		scene.addChild(flameParticleSystem);
    
		scene.addChild(new Level1Layer(ccColor4B.ccc4(0, 0, 0, 0)));
		
		flameSmallParticleSystem = FlameSmallParticleSystem.node();
		scene.addChild(flameSmallParticleSystem);

		startParticleSystem = StartParticleSystem.node();
		scene.addChild(startParticleSystem);

	    
	    foregroundLayer = new ForegroundLayer(ccColor4B.ccc4(0, 0, 0, 0));
	    scene.addChild(foregroundLayer);
	    
	    heightStart = 110;
	    
	    setHeight(heightStart);
	    
	    // This resets the status field, which survives onStop, and leaves every newly built
	    // particle system stopped.
	    setStatus(STATUS_UNUSED);
	    
	    ad.start();
	}
	
	@Override
	protected void onResume()
	{
	    super.onResume();
	    
	    // resume the game loop
	    CCDirector.sharedDirector().resume(); 
	    
	    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	protected void onPause()
	{
	    super.onPause();
	    
	    sensorManager.unregisterListener(this); 

	    // pause the game loop
	    CCDirector.sharedDirector().pause();
	}
	
	@Override
	protected void onStop()
	{
	    super.onStop();

	    // Cancelling here stops a pending smoke timer from calling setStatus after the layers are
	    // gone.
	    for(Timer t : timer)
	    {
	    	if(t != null)
	    	{
	    		t.cancel();
	    	}
	    }
	    
		scene.removeAllChildren(true);
			
		SoundEngine.sharedEngine().pauseSound();
		CCDirector.sharedDirector().end();
	    
		ad.stop();
	    
	    wakeLock.release();
	}
	
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	    
	    ad.destroy();
	}
	
	/**
	 * Stores the state first, because setParticle reads it at the end. This method needs the
	 * layers and particle systems that onStart creates.
	 */
	private void setStatus(final int status)
	{
		this.status = status;
		
		switch(status)
		{
			case STATUS_UNUSED:
			{
				if(timer[0] != null)
				{
					timer[0].cancel();
				}
				
				backgroundLayer.setStatus(BackgroundLayer.STATUS_MEDIUM);
				foregroundLayer.setStatus(ForegroundLayer.STATUS_MEDIUM);
				break;
			}
			case STATUS_FLAME:
			{
				if(timer[0] != null)
				{
					// A shake in SMOKE relights it; the pending return to UNUSED is dropped.
					timer[0].cancel();
				}
				
				SoundEngine.sharedEngine().playSound(this, R.raw.a3dfireplace_fire, true);
				flamelightLayer.start();
				
				backgroundLayer.setStatus(BackgroundLayer.STATUS_HIGH);
				foregroundLayer.setStatus(ForegroundLayer.STATUS_HIGH);
				break;
			}
			case STATUS_SMOKE:
			{
				SoundEngine.sharedEngine().pauseSound();
				flamelightLayer.stop();
				
				if(timer[0] != null)
				{
					timer[0].cancel();
				}
				
				// A cancelled java.util.Timer can't schedule again, so each entry to SMOKE makes a
				// new one. The delay is half the smoke duration, so a 4 s duration gives 2000 ms.
				// The task posts to the handler so that setStatus runs on the activity's thread,
				// not the timer thread.
				timer[0] = new Timer();
				timer[0].schedule(
					new TimerTask() {
						@Override
						public void run()
						{
							handler.post(
								new Runnable() {
									@Override
									public void run()
									{
										setStatus(STATUS_UNUSED);
									}
								}
							);
						}
					}, (long) (smokeParticleSystem.getDuration() * 1000 / 2)
				);
				
				backgroundLayer.setStatus(BackgroundLayer.STATUS_MEDIUM);
				foregroundLayer.setStatus(ForegroundLayer.STATUS_MEDIUM);
				break;
			}
		}
		
		setParticle();
	}
	
	/**
	 * Stops all four systems first so that only the current state's systems emit. UNUSED leaves
	 * all of them stopped, FLAME restarts the three flame systems, and SMOKE restarts only the
	 * smoke.
	 */
	private void setParticle()
	{
		startParticleSystem.stopSystem();
		flameSmallParticleSystem.stopSystem();
		flameParticleSystem.stopSystem();
		smokeParticleSystem.stopSystem();
		
		switch(status)
		{
			case STATUS_UNUSED:
			{
				break;
			}
			case STATUS_FLAME:
			{
				startParticleSystem.resetSystem();
				flameSmallParticleSystem.resetSystem();
				flameParticleSystem.resetSystem();
				break;
			}
			case STATUS_SMOKE:
			{
				smokeParticleSystem.resetSystem();
				break;
			}
		}
	}
	
	private void setHeight(float height)
	{
		startParticleSystem.setHeight(height);
		// The small flame sits 30 below the others, so a height of 110 gives it 80.
		flameSmallParticleSystem.setHeight(height - 30);
		flameParticleSystem.setHeight(height);
		smokeParticleSystem.setHeight(height);
	}
	
	/***********************************************************************************************************************/
	/* OVERRIDE LISTENERS
	/***********************************************************************************************************************/
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only ACTION_DOWN moves the cycle from UNUSED to FLAME to SMOKE and back to UNUSED.
		// Returning false leaves the event unconsumed.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			switch(status)
			{
				case STATUS_UNUSED:
				{
					setStatus(STATUS_FLAME);
					break;
				}
				case STATUS_FLAME:
				{
					setStatus(STATUS_SMOKE);
					break;
				}
				case STATUS_SMOKE:
				{
					setStatus(STATUS_UNUSED);
					break;
				}
			}
		}
		
		return false;
	}

	@Override
	public void onSensorChanged(SensorEvent e)
	{
		// FLAME is left out, so shaking a fire that is already burning does not restart its sound
		// and particles.
		if(status == STATUS_UNUSED || status == STATUS_SMOKE)
		{
			// values[0] is the x-axis acceleration; 12 or -12 lights the fire, while 10 or -10
			// does not.
			if(e.values[0] > SENSOR_MIN_X_AXIS || e.values[0] < (SENSOR_MIN_X_AXIS * -1))
			{
				setStatus(STATUS_FLAME);
			}
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
