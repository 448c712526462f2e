/*
 * Runs a virtual candle with three states, unused, lit and smoke, held in status and changed only
 * through setStatus. A touch advances the cycle, and shaking the device sideways lights the
 * candle. A voice level past its limit or tipping the device upside down puts it out, and smoke
 * returns to unused after a timer. onStart builds the scene and its static layout values, which
 * the layers and emitters read, and onStop tears it all down.
 */
package com.selvoro.particle.virtualcandle;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvoro.marketing.Ad;
import com.selvoro.particle.virtualmatch.FlameParticleSystem;
import com.selvoro.particle.virtualmatch.Particles;
import com.selvoro.particle.virtualmatch.R;
import com.selvoro.particle.virtualmatch.SmokeParticleSystem;
import com.selvoro.particle.virtualmatch.Voice;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor4B;

public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener {
	/**
	 * Sideways acceleration in m/s² beyond which a shake lights the candle; gravity alone gives
	 * about 9.8.
	 */
	private static final float SENSOR_MIN_X_AXIS = 11f;
	private static final int STATUS_UNUSED = 0;
	private static final int STATUS_FLAME = 1;
	private static final int STATUS_SMOKE = 2;
	/**
	 * Slot in timer for the task that ends the smoke state; MAX_TIMER is the slot count.
	 */
	private static final int SMOKE_TIMER = 0;
	private static final int MAX_TIMER = 1;
	/**
	 * Shared with the layers and emitters; density is set in onCreate, the other three in onStart.
	 */
	public static float density;
	public static float heightStart;
	public static float waxLeft;
    public static float waxRight;
    private Ad ad;
	private CCGLSurfaceView gLSurfaceView; 
	private CCScene scene = CCScene.node();
	private FlameParticleSystem flameParticleSystem;
	private FlamelightLayer flamelightLayer;
	private Handler handler = new Handler();
	private int status;
	private Timer[] timer = new Timer[MAX_TIMER];
    private OrientationEventListener orientationEventListener;
	/**
	 * Cleared in each onStart and set by the first orientation reading, so relighting restarts wax
	 * drips only once tilting has been seen.
	 */
	private boolean orientationUsed;
	private Sensor sensor;
	private SensorManager sensorManager;
	private SmokeParticleSystem smokeParticleSystem;
	private StartParticleSystem startParticleSystem;
	private Voice voice;
	private PowerManager.WakeLock wakeLock;
	private WaxParticleSystem waxParticleSystem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_virtualcandle);
		density = getResources().getDisplayMetrics().density;		
		gLSurfaceView = new CCGLSurfaceView(this);
		FrameLayout frameLayoutMain = (FrameLayout)findViewById(R.id.FrameLayoutMain);
		frameLayoutMain.setOnTouchListener(this);
		frameLayoutMain.addView(gLSurfaceView, 0);
        
		SoundEngine.sharedEngine().preloadEffect(this, R.raw.virtualcandle_match);
		SoundEngine.sharedEngine().preloadSound(this, R.raw.virtualcandle_candle);
        
		// Acquired in onStart and released in onStop to keep the screen bright while the activity
		// is visible.
		wakeLock = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tag");
 
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		voice = new Voice();
		voice.setOnVoiceListener(new Voice.OnVoiceListener() {				
			@Override
			public void OnLimitReached() {
				if (status == STATUS_FLAME) {
					setStatus(STATUS_SMOKE);
				}				
			}
		});
        
    	ad = new Ad(this, (LinearLayout)findViewById(R.id.LinearLayoutMainAd));      
                
		// Enabled on lighting and disabled on return to unused, so it also runs during smoke,
		// where it only steers the smoke. Between 100 and 260 degrees the device is tipped far
		// enough to put the flame out; otherwise the flame angle is orientation plus 90, so
		// upright gives 90.
		orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_FASTEST) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
					orientationUsed = true;
					
					switch (status) {
						case STATUS_FLAME:
							if (orientation > 100 && orientation < 260) {
								setStatus(STATUS_SMOKE);
							} else {
								flameParticleSystem.setAngle(orientation + 90f);
								// Tilting between 40 and 100 degrees, exclusive, drips wax off the
								// right edge, and between 260 and 320 off the left, at the flame
								// angle turned 180: 60 gives -30, down and right, and 280 gives
								// 190, down and left.
								if (orientation > 40 && orientation < 100){
									if (!waxParticleSystem.getActive()) {
										waxParticleSystem.resetSystem();
									}	
									waxParticleSystem.setWidth(waxRight);
									waxParticleSystem.setAngle(orientation + 90f - 180f);
								} else if (orientation > 260 && orientation < 320) {
									if (!waxParticleSystem.getActive()) {
										waxParticleSystem.resetSystem();
									}	
									waxParticleSystem.setWidth(waxLeft);
									waxParticleSystem.setAngle(orientation + 90f - 180f);
								} else {
									waxParticleSystem.stopSystem();
								}
							}							
							break;
							
						case STATUS_SMOKE:
							smokeParticleSystem.setAngle(orientation + 90f);
							break;
					}
				}
			}
		};
		
		new Particles();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onStart() {
		super.onStart();

		wakeLock.acquire();
		
		// The layers and emitters built below read sizes from the director, so this setup comes
		// first.
		CCDirector.sharedDirector().attachInView(gLSurfaceView);
		CCDirector.sharedDirector().setDeviceOrientation(CCDirector.kCCDeviceOrientationPortrait);
		CCDirector.sharedDirector().setDisplayFPS(false);
 		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
		CCDirector.sharedDirector().runWithScene(scene);
		
		// Children are added back to front: background, glow, smoke, wax, candle, then the start
		// and flame emitters.
		BackgroundLayer backgroundLayer = new BackgroundLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(backgroundLayer);
		
		flamelightLayer = new FlamelightLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(flamelightLayer);
		
		smokeParticleSystem = SmokeParticleSystem.node();
		scene.addChild(smokeParticleSystem);
		
       	waxParticleSystem = WaxParticleSystem.node();
       	scene.addChild(waxParticleSystem);
		
		CandleUsedLayer candleUsedLayer = new CandleUsedLayer(ccColor4B.ccc4(0, 0, 0, 0));
		heightStart = candleUsedLayer.getFullHeight();
		float screenMiddle = CCDirector.sharedDirector().winSize().width / 2;
        // Wax leaves 30 unscaled units inside each candle edge: a 100-wide candle, density 2 and a
        // middle of 240 give 200 and 280.
        waxLeft = screenMiddle - (candleUsedLayer.getFullWidth() / 2 - 30) * density;
        waxRight = screenMiddle + (candleUsedLayer.getFullWidth() / 2 - 30) * density;
		scene.addChild(candleUsedLayer);
		
		startParticleSystem = StartParticleSystem.node();
		scene.addChild(startParticleSystem);
		
		flameParticleSystem = FlameParticleSystem.node();
		scene.addChild(flameParticleSystem);
		
		setHeight(heightStart);	
		
		// Starting unlit registers the accelerometer for shake-to-light.
		setStatus(STATUS_UNUSED);
		
		ad.start();	
		
		orientationUsed = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only the next switch to unused registers the accelerometer again.
		sensorManager.unregisterListener(this);
		CCDirector.sharedDirector().pause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels a pending smoke timer so it cannot post a state change into the torn-down scene.
		for (Timer t : timer) {
			if (t != null) {
				t.cancel();
			}
		}
		voice.stop();
		scene.removeAllChildren(true);
		SoundEngine.sharedEngine().stopEffect(this, R.raw.virtualcandle_match);
		SoundEngine.sharedEngine().pauseSound();
		if (orientationEventListener.canDetectOrientation()) {
			orientationEventListener.disable();
		}
		CCDirector.sharedDirector().end();
		ad.stop();
		wakeLock.release();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		voice.release();
        ad.destroy();
	}

	/**
	 * Stores the state, switches the inputs and sounds that belong to it, then restarts the
	 * matching emitters in setParticle. Unused listens for shakes. Lit plays the strike and
	 * looping candle sounds, starts the glow, and listens for blowing and tilting. Smoke silences
	 * them and schedules the return to unused.
	 */
	private void setStatus(int status) {
		this.status = status;
		switch (status) {
			case STATUS_UNUSED:
				if (timer[SMOKE_TIMER] != null) {
					timer[SMOKE_TIMER].cancel();
				}
				if (orientationEventListener.canDetectOrientation()) {
					orientationEventListener.disable();
				}
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);				
				break;
				
			case STATUS_FLAME:
				sensorManager.unregisterListener(this);
				SoundEngine.sharedEngine().playEffect(this, R.raw.virtualcandle_match);
				SoundEngine.sharedEngine().playSound(this, R.raw.virtualcandle_candle, true);
				flamelightLayer.start();
				voice.listen();
				if (orientationEventListener.canDetectOrientation()) {
					orientationEventListener.enable();
				}
				break;
				
			case STATUS_SMOKE:	
				voice.stop();
				SoundEngine.sharedEngine().stopEffect(this, R.raw.virtualcandle_match);
				SoundEngine.sharedEngine().pauseSound();
				flamelightLayer.stop();
				if (timer[SMOKE_TIMER] != null) {
					timer[SMOKE_TIMER].cancel();
				}
				// A new Timer each time, since a cancelled Timer rejects new tasks; cancelling the
				// old one first leaves one return pending.
				timer[SMOKE_TIMER] = new Timer();
				
				timer[SMOKE_TIMER].schedule(new TimerTask() {
					public void run() {
						// The handler moves the change from the timer thread to the thread that
						// created the activity.
						handler.post(new Runnable() {
							public void run() {
								setStatus(STATUS_UNUSED);
							}
						});
					}
				}, (long)(smokeParticleSystem.getDuration() * 1000 / 2f));
				break;
		}
		setParticle();
	}

	/**
	 * Stops all four emitters, then restarts those of the current state; unused leaves them all
	 * stopped.
	 */
	private void setParticle() {
		startParticleSystem.stopSystem();
		flameParticleSystem.stopSystem();
		smokeParticleSystem.stopSystem();
		waxParticleSystem.stopSystem();
		
		switch (status) {
			case STATUS_FLAME:
				startParticleSystem.resetSystem();
				flameParticleSystem.resetSystem();
				if (orientationUsed) {
					waxParticleSystem.resetSystem();
				}
				break;
				
			case STATUS_SMOKE:
				smokeParticleSystem.resetSystem();
				break;				
		}
	}
	
	private void setHeight(float height) {
		// Lowers the base by 32 unscaled units: a 200-unit candle puts the glow and every emitter
		// at 168.
		height = height - 32; 
		flamelightLayer.setHeight(height);
		startParticleSystem.setHeight(height);
		flameParticleSystem.setHeight(height);
		smokeParticleSystem.setHeight(height);
		waxParticleSystem.setHeight(height);
	}
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each press steps unused, lit, smoke, unused; returning false does not consume the event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (status) {
				case STATUS_UNUSED:
					setStatus(STATUS_FLAME);
					break;
					
				case STATUS_FLAME:
					setStatus(STATUS_SMOKE);
					break;	

				case STATUS_SMOKE:
					setStatus(STATUS_UNUSED);
					break;
			}
		}
		return false;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Shaking relights only from unused or smoke; values[0] is acceleration along the device's
		// x axis.
		if (status == STATUS_UNUSED || status == STATUS_SMOKE) {
			if (event.values[0] > SENSOR_MIN_X_AXIS || event.values[0] < -SENSOR_MIN_X_AXIS) {
				setStatus(STATUS_FLAME);
			}
		}
	}
}
