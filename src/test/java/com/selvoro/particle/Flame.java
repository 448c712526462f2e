/*
 * Drives a flame app through Robolectric. The constructor registers a fake accelerometer and a
 * scripted microphone, clicks Start's entry and builds the activity it launches. tap, shake, blow
 * and tilt each inject one input and then idle the main looper so posted work runs. waitFor first
 * sleeps in real time so the app's own timers fire. get, status and soundPool read private fields
 * by reflection.
 */
package com.selvoro.particle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.OrientationEventListener;

import com.selvoro.particle.virtualmatch.R;
import com.selvoro.particle.virtualmatch.Start;

import java.lang.reflect.Field;

import org.cocos2d.sound.SoundEngine;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;

/**
 * Test helper: opens a flame app from Start's entry N as a user does, then taps, shakes, blows
 * into the microphone and tilts it. Call close() at the end, which stops the app.
 */
public class Flame
{
	public final Activity activity;
	private final ActivityController<? extends Activity> controller;
	private final SensorManager sensorManager;
	/**
	 * Written by the test thread and read by the thread that reads audio, hence volatile.
	 */
	private static volatile boolean loud;

	@SuppressWarnings("unchecked")
	public Flame(int entry) throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Added before the activity is built so its getDefaultSensor call finds an accelerometer.
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// The microphone gives silence, or one loud sample per read while blow() runs.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource()
		{
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking)
			{
				// Sleeping 5 ms per read paces the reader, so a 400 ms blow() spans many reads.
				pause(5);
				java.util.Arrays.fill(data, offset, offset + size, (short) 0);
				// Only the first sample of each buffer is loud; the rest stay silent.
				data[offset] = loud ? Short.MAX_VALUE : 0;
				return size;
			}
		});
		// Clears sounds recorded earlier so checks see only what this app plays.
		soundPool().clearPlayed();

		Start start = Robolectric.buildActivity(Start.class).setup().get();
		start.findViewById(start.getResources().getIdentifier("ViewStartApp" + entry, "id", start.getPackageName()))
				.performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();
		controller = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		activity = controller.get();
	}

	public void tap()
	{
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.FrameLayoutMain).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		idle();
	}

	public void shake(float x)
	{
		// Sends x on the first axis only: for the match, shake(12) or shake(-12) passes its
		// threshold of 11, while shake(5) does not.
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
						.setValues(new float[] { x, 0, 0 }).build());
		idle();
	}

	/** A loud sample reaches the microphone for a moment. */
	public void blow()
	{
		loud = true;
		waitFor(400);
		loud = false;
		idle();
	}

	/**
	 * Calls the activity's private orientationEventListener directly; get throws if the activity
	 * declares no such field.
	 */
	public void tilt(int orientation) throws Exception
	{
		((OrientationEventListener) get(activity, "orientationEventListener")).onOrientationChanged(orientation);
		idle();
	}

	/** Lets real time pass for the app's timers, then runs what they posted. */
	public void waitFor(long millis)
	{
		pause(millis);
		idle();
	}

	private static void pause(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	public void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	public int status() throws Exception
	{
		// Field.get returns the int field boxed as an Integer.
		return (Integer) get(activity, "status");
	}

	public Object get(String name) throws Exception
	{
		return get(activity, name);
	}

	public static Object get(Object object, String name) throws Exception
	{
		// getDeclaredField sees only fields declared on the object's own class, not inherited
		// ones.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	public static org.robolectric.shadows.ShadowSoundPool soundPool() throws Exception
	{
		return shadowOf((SoundPool) get(SoundEngine.sharedEngine(), "soundPool"));
	}

	public void close()
	{
		// Runs the rest of the lifecycle in order, so the activity's onStop and onDestroy cleanup
		// runs.
		controller.pause().stop().destroy();
	}
}
