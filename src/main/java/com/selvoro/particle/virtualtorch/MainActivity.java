/*
 * Runs the torch screen: one cocos2d scene holds a background, a flickering light, the torch image
 * and three particle systems, driven by a status of unused, flame or smoke. Touch, a sideways
 * accelerometer jolt and loud microphone input all change status through setStatus. setStatus
 * switches the sound, the light and microphone listening, then the particle systems. onStart
 * builds the scene each time and onStop empties it, so the two must stay paired, as must the wake
 * lock's acquire and release.
 */
package com.selvoro.particle.virtualtorch;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvoro.marketing.Ad;
import com.selvoro.particle.virtualmatch.FlameParticleSystem;
import com.selvoro.particle.virtualmatch.R;
import com.selvoro.particle.virtualmatch.SmokeParticleSystem;
import com.selvoro.particle.virtualmatch.StartParticleSystem;
import com.selvoro.particle.virtualmatch.Voice;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor4B;

public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener
{
	/**
	 * Sideways acceleration beyond plus or minus 11 m/s², more than gravity alone gives, lights
	 * the torch.
	 */
	private static final float SENSOR_MIN_X_AXIS = 11;
	private static final int STATUS_FLAME = 1;
	private static final int STATUS_SMOKE = 2;
	private static final int STATUS_UNUSED = 0;

	public static float density;
	/**
	 * Set in onStart before the particle systems are created, because StartParticleSystem reads it
	 * when its class loads.
	 */
	public static float heightStart;

	private Ad ad;
	private FlameParticleSystem flameParticleSystem;
	private FlamelightLayer flamelightLayer;
	private CCGLSurfaceView gLSurfaceView;
	private OrientationEventListener orientationEventListener;
	private CCScene scene = CCScene.node();
	private Sensor sensor;
	private SensorManager sensorManager;
	private SmokeParticleSystem smokeParticleSystem;
	private StartParticleSystem startParticleSystem;
	private int status;
	private PowerManager.WakeLock wakeLock;

	private Voice voice;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_virtualtorch);

		density = getResources().getDisplayMetrics().density;

		gLSurfaceView = new CCGLSurfaceView(this);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.FrameLayoutMain);
		frameLayout.setOnTouchListener(this);
		frameLayout.addView(gLSurfaceView, 0);

		SoundEngine.sharedEngine().preloadSound(this, R.raw.virtualtorch_torch);

		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tag");
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		voice = new Voice();
		// Voice's Handler is created here, so this runs on the main thread. Loud input changes
		// status only when the torch is burning, turning it to smoke.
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

		orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_FASTEST)
		{
			@Override
			public void onOrientationChanged(int orientation)
			{
				// The orientation is unknown when the device lies flat, and the emission angle is
				// then left unchanged.
				if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN)
				{
					switch (status)
					{
					case STATUS_FLAME:
						// Device rotation plus 90: upright (0) gives 90, which is straight up in
						// cocos2d, and a tilt of 30 gives 120.
						flameParticleSystem.setAngle(orientation + 90);
						break;
					case STATUS_SMOKE:
						smokeParticleSystem.setAngle(orientation + 90);
						break;
					default:
						break;
					}
				}
			}
		};

		// Sets Particles.maxParticles before onStart creates the particle systems, which size
		// their pools from it.
		new Particles();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		wakeLock.acquire();
		CCDirector.sharedDirector().attachInView(gLSurfaceView);
		CCDirector.sharedDirector().setDeviceOrientation(CCDirector.kCCDeviceOrientationPortrait);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
		CCDirector.sharedDirector().runWithScene(scene);

		// Children are added back to front. They are recreated on each onStart because onStop
		// removes them all.
		BackgroundLayer backgroundLayer = new BackgroundLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(backgroundLayer);

		flamelightLayer = new FlamelightLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(flamelightLayer);

		TorchUsedLayer torchUsedLayer = new TorchUsedLayer(ccColor4B.ccc4(0, 0, 0, 0));
		// This must run before StartParticleSystem.node(), whose class reads heightStart once when
		// it loads.
		heightStart = torchUsedLayer.getFullHeight();
		scene.addChild(torchUsedLayer);

		startParticleSystem = StartParticleSystem.node();
		scene.addChild(startParticleSystem);

		flameParticleSystem = FlameParticleSystem.node();
		scene.addChild(flameParticleSystem);

		smokeParticleSystem = SmokeParticleSystem.node();
		scene.addChild(smokeParticleSystem);

		// Moves every positioned node to the start height, then enters the unused state with all
		// particle systems stopped.
		setHeight(heightStart);
		setStatus(STATUS_UNUSED);
		ad.start();

		if (orientationEventListener.canDetectOrientation())
		{
			orientationEventListener.enable();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CCDirector.sharedDirector().resume();
		// The accelerometer is registered only while the activity is resumed and is unregistered
		// in onPause.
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
		voice.stop();
		// Removes and cleans up all nodes; the next onStart rebuilds them on the same scene.
		scene.removeAllChildren(true);
		SoundEngine.sharedEngine().pauseSound();
		orientationEventListener.disable();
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
		// Only an unused or smoking torch relights from a jolt, so a burning one doesn't restart
		// and call voice.listen again.
		if ((status == STATUS_UNUSED || status == STATUS_SMOKE)
				&& (event.values[0] > SENSOR_MIN_X_AXIS || event.values[0] < -SENSOR_MIN_X_AXIS))
		{
			setStatus(STATUS_FLAME);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only the initial press counts; it moves unused to flame, flame to smoke, and smoke back
		// to flame.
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
				setStatus(STATUS_FLAME);
				break;
			default:
				break;
			}
		}
		// Returns false, so the touch event isn't consumed.
		return false;
	}

	private void setStatus(int status)
	{
		// The field must be set before setParticle, which switches on it.
		this.status = status;

		switch (status)
		{
		case STATUS_FLAME:
			// The torch sound loops until the smoke state pauses it.
			SoundEngine.sharedEngine().playSound(this, R.raw.virtualtorch_torch, true);
			SoundEngine.sharedEngine().setSoundVolume(0.65f);
			flamelightLayer.start();
			voice.listen();
			break;
		case STATUS_SMOKE:
			voice.stop();
			SoundEngine.sharedEngine().pauseSound();
			flamelightLayer.stop();
			break;
		default:
			break;
		}

		setParticle();
	}

	private void setParticle()
	{
		// All three systems are stopped first, so only the ones for the new status emit; the
		// unused state leaves all three stopped.
		startParticleSystem.stopSystem();
		flameParticleSystem.stopSystem();
		smokeParticleSystem.stopSystem();
		switch (status)
		{
		case STATUS_UNUSED:
			break;
		case STATUS_FLAME:
			startParticleSystem.resetSystem();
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
		flamelightLayer.setHeight(height);
		startParticleSystem.setHeight(height);
		flameParticleSystem.setHeight(height);
		smokeParticleSystem.setHeight(height);
	}
}
