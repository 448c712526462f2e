// Plain stand-in for the cocos2d engine (no rendering).
package org.cocos2d.sound;

import java.util.HashMap;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/** One looping sound at a time plus one-shot effects, all on one SoundPool. */
public class SoundEngine {
	private static SoundEngine instance;
	private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	private final HashMap<Integer, Integer> effectStreams = new HashMap<Integer, Integer>();
	private int soundStream;
	private float soundVolume = 1f;

	public static synchronized SoundEngine sharedEngine() {
		if (instance == null) {
			instance = new SoundEngine();
		}
		return instance;
	}

	public void preloadSound(Context ctx, int resId) {
		load(ctx, resId);
	}

	public void preloadEffect(Context ctx, int resId) {
		load(ctx, resId);
	}

	private int load(Context ctx, int resId) {
		if (!soundIds.containsKey(resId)) {
			soundIds.put(resId, soundPool.load(ctx, resId, 1));
		}
		return soundIds.get(resId);
	}

	/**
	 * Unlike cocos2d, which plays these sounds through MediaPlayer, this stub plays them on the
	 * shared SoundPool and stops the previous sound first.
	 */
	public void playSound(Context ctx, int resId, boolean loop) {
		soundPool.stop(soundStream);
		soundStream = soundPool.play(load(ctx, resId), soundVolume, soundVolume, 1, loop ? -1 : 0, 1f);
	}

	public void pauseSound() {
		soundPool.pause(soundStream);
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
		soundPool.setVolume(soundStream, volume, volume);
	}

	public void playEffect(Context ctx, int resId) {
		effectStreams.put(resId, soundPool.play(load(ctx, resId), 1f, 1f, 1, 0, 1f));
	}

	public void stopEffect(Context ctx, int resId) {
		Integer stream = effectStreams.remove(resId);
		if (stream != null) {
			soundPool.stop(stream);
		}
	}
}
