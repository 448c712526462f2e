/*
 * Runs the virtual match as a three-state machine of unused, burning and smoking. Touches cycle
 * the states, a strong sideways shake lights an unused match, and a loud sound or burning down to
 * zero ends the flame. setStatus is the single entry point: it stores the status and updates head,
 * sound, microphone and burn timer. setParticle then leaves only the matching particle system
 * running, and setHeight keeps the stick and both systems at one shared height. onStart must build
 * every layer and system before its first setStatus call.
 */
package com.selvoro.particle.virtualmatch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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
	/**
	 * This is above gravity (about 9.8 m/s²), so a device at rest can't reach it and a sideways
	 * swing is needed.
	 */
	private static final float SENSOR_MIN_X_AXIS = 11;
	private static final int STATUS_FLAME = 1;
	private static final int STATUS_SMOKE = 2;
	private static final int STATUS_UNUSED = 0;
	// The burning match loses one height unit per tick.
	private static final long BURN_INTERVAL = 100;

	// Set before onCreate too, since the torch and the candle use this package's particle systems.
	public static float density = Resources.getSystem().getDisplayMetrics().density;
	/**
	 * Full unscaled height of the used stick, read in onStart; an unused match restarts at this
	 * height and burns down from it.
	 */
	public static float heightStart;

	private Ad ad;
	private FlameParticleSystem flameParticleSystem;
	private CCGLSurfaceView gLSurfaceView;
	/**
	 * Created with the activity on the main thread, so the runnables posted to it run there.
	 */
	private Handler handler = new Handler();
	/**
	 * Current match height in unscaled units; only setHeight writes it.
	 */
	private float height;
	private MatchHeadLayer matchHeadLayer;
	private MatchUnusedLayer matchUnusedLayer;
	private CCScene scene = CCScene.node();
	private Sensor sensor;
	private SensorManager sensorManager;
	private SmokeParticleSystem smokeParticleSystem;
	/**
	 * Holds one of the three STATUS_ values; its default 0 equals STATUS_UNUSED until onStart sets
	 * it explicitly.
	 */
	private int status;
	private Timer timer;
	private PowerManager.WakeLock wakeLock;

	private Voice voice;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_virtualmatch);

		// Replaces the system-wide value with this activity's density before onStart builds
		// anything that reads it.
		density = getResources().getDisplayMetrics().density;

		gLSurfaceView = new CCGLSurfaceView(this);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.FrameLayoutMain);
		frameLayout.setOnTouchListener(this);
		frameLayout.addView(gLSurfaceView, 0);

		SoundEngine.sharedEngine().preloadSound(this, R.raw.virtualmatch_match);

		// Keeps the screen on and bright; acquired once in onStart and released once in onStop.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tag");
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		voice = new Voice();
		// A loud sound turns a lit match into smoke. Any other status ignores it.
		voice.setOnVoiceListener(new Voice.OnVoiceListener()
		{
			@Override
			public void OnLimitReached()
			{
				if (status == STATUS_FLAME)
				{
					setStatus(STATUS_SMOKE);
				}
			}
		});

		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutMainAd));

		// Sets Particles.maxParticles, which the flame reads as its capacity in onStart.
		new Particles();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		wakeLock.acquire();
		// The director is attached and runs the scene on every start, because onStop ends it.
		CCDirector.sharedDirector().attachInView(gLSurfaceView);
		CCDirector.sharedDirector().setDeviceOrientation(CCDirector.kCCDeviceOrientationPortrait);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
		CCDirector.sharedDirector().runWithScene(scene);

		// The burnt stick lies under the fresh one, which uncovers it as it moves down.
		MatchUsedLayer matchUsedLayer = new MatchUsedLayer(ccColor4B.ccc4(0, 0, 0, 0));
		heightStart = matchUsedLayer.getFullHeight();
		scene.addChild(matchUsedLayer);

		matchUnusedLayer = new MatchUnusedLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(matchUnusedLayer);

		matchHeadLayer = new MatchHeadLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(matchHeadLayer);

		smokeParticleSystem = SmokeParticleSystem.node();
		scene.addChild(smokeParticleSystem);

		flameParticleSystem = FlameParticleSystem.node();
		scene.addChild(flameParticleSystem);

		// Puts the match back at full height with both particle systems stopped.
		setStatus(STATUS_UNUSED);
		ad.start();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CCDirector.sharedDirector().resume();
		// The accelerometer is heard only between onResume and onPause, so shakes in the
		// background are ignored.
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		sensorManager.unregisterListener(this);
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// timer stays null if the match was never lit since the activity was created.
		if (timer != null)
		{
			timer.cancel();
		}
		voice.stop();
		// Emptying the scene lets the next onStart add a fresh set of layers and particle systems.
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
		voice.release();
		ad.destroy();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// A shake lights an unused match only. A burnt one can't be lit again.
		if (status == STATUS_UNUSED
				&& (event.values[0] > SENSOR_MIN_X_AXIS || event.values[0] < -SENSOR_MIN_X_AXIS))
		{
			// An x reading of 12 or −12 lights the match; a device lying on its side reads about
			// 9.8 and does not.
			setStatus(STATUS_FLAME);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Cycles unused to flame, flame to smoke, smoke to a fresh match.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			switch (status)
			{
			case STATUS_UNUSED:
				setStatus(STATUS_FLAME);
				break;
			case STATUS_FLAME:
				setStatus(STATUS_SMOKE);
				break;
			case STATUS_SMOKE:
				setStatus(STATUS_UNUSED);
				break;
			default:
				break;
			}
		}
		// Returning false leaves the event unconsumed; only ACTION_DOWN is acted on.
		return false;
	}

	private void setStatus(int status)
	{
		// Stored first so setParticle and any posted burn step read the new status.
		this.status = status;

		switch (status)
		{
		case STATUS_UNUSED:
			matchHeadLayer.setVisible(true);
			// Restores full height on the stick layer and both particle systems before the layer
			// is reset.
			setHeight(heightStart);
			matchUnusedLayer.reset();
			break;
		case STATUS_FLAME:
			matchHeadLayer.setVisible(false);
			// Loops the match sound until the smoke state pauses it.
			SoundEngine.sharedEngine().playSound(this, R.raw.virtualmatch_match, true);
			voice.listen();
			// A cancelled Timer can't schedule again, so each lighting makes a new one.
			timer = new Timer();
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					// The timer runs on its own thread, so each step is posted to the main thread.
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// A step posted before the timer was cancelled is dropped.
							if (MainActivity.this.status == STATUS_FLAME)
							{
								// At 100 ms per step, a heightStart of 300 reaches 0 after about
								// 30 seconds and turns to smoke.
								setHeight(height - 1);
								if (height <= 0)
								{
									// Cancels the timer; a step already posted is dropped by the
									// status check above.
									setStatus(STATUS_SMOKE);
								}
							}
						}
					});
				}
			}, BURN_INTERVAL, BURN_INTERVAL);
			break;
		case STATUS_SMOKE:
			// Smoke is entered only from the flame state in this class, so timer has been created
			// by then.
			timer.cancel();
			voice.stop();
			SoundEngine.sharedEngine().pauseSound();
			break;
		default:
			break;
		}

		setParticle();
	}

	private void setParticle()
	{
		// Stops both systems first so only the one for the new status runs. The smoke starts at
		// the height the match reached.
		flameParticleSystem.stopSystem();
		smokeParticleSystem.stopSystem();
		switch (status)
		{
		case STATUS_FLAME:
			flameParticleSystem.resetSystem();
			break;
		case STATUS_SMOKE:
			smokeParticleSystem.resetSystem();
			break;
		default:
			break;
		}
	}

	private void setHeight(float height)
	{
		// One height for all three views, so the flame follows the burning tip and the smoke
		// starts where it went out.
		this.height = height;
		matchUnusedLayer.setHeight(height);
		flameParticleSystem.setHeight(height);
		smokeParticleSystem.setHeight(height);
	}
}
