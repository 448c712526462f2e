/*
 * Watches the microphone for loud input and reports it to a listener on the thread that created
 * the object. listen() opens an 8 kHz mono 16-bit AudioRecord and, after 200 ms, reads blocks on a
 * Timer thread. It posts OnLimitReached through the Handler for each sample at or above the limit.
 * stop() ends the read loop and cancels the timer, and release() frees the recorder.
 */
package com.selvoro.particle.virtualmatch;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class Voice
{
	/**
	 * This is compared against raw signed 16-bit samples, so only positive peaks of at least 22000
	 * count.
	 */
	public static final int AMPLITUDE_LIMIT = 22000;
	public static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	public static final int AUDIO_FREQUENCY_IN = 8000;
	public static final int CHANNEL_CONFIGURATION = AudioFormat.CHANNEL_CONFIGURATION_MONO;

	private AudioRecord audioRecord;
	private int buffersizebytes;
	/**
	 * Binds to the constructing thread's looper, so listener callbacks run on that thread.
	 */
	private Handler handler = new Handler();
	protected volatile boolean isListening;
	private OnVoiceListener onVoiceListener;
	private Timer[] timer = new Timer[1];

	/**
	 * setOnVoiceListener must be called first. The recorder of an earlier listen is released.
	 * Capture starts 200 ms later on a Timer thread and runs until stop() clears isListening.
	 */
	public void listen()
	{
		release();
		buffersizebytes = AudioRecord.getMinBufferSize(AUDIO_FREQUENCY_IN, CHANNEL_CONFIGURATION, AUDIO_ENCODING);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, AUDIO_FREQUENCY_IN, CHANNEL_CONFIGURATION,
				AUDIO_ENCODING, buffersizebytes);
		if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
		{
			audioRecord.startRecording();

			timer[0] = new Timer();
			timer[0].schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					isListening = true;

					short[] buffer = new short[buffersizebytes];
					// The first block read is discarded; only blocks read inside the loop are
					// checked.
					audioRecord.read(buffer, 0, buffersizebytes);

					while (isListening)
					{
						int bufferReadResult = audioRecord.read(buffer, 0, buffersizebytes);
						for (int i = 0; i < bufferReadResult; i++)
						{
							if (buffer[i] >= AMPLITUDE_LIMIT)
							{
								// One loud block can post many callbacks, one for each qualifying
								// sample.
								handler.post(new Runnable()
								{
									@Override
									public void run()
									{
										onVoiceListener.OnLimitReached();
									}
								});
							}
						}
					}
				}
			}, 200);
		}
	}

	public void stop()
	{
		// The read loop sees this flag only after its current blocking read returns.
		isListening = false;
		if (audioRecord != null)
		{
			try
			{
				// AudioRecord.stop throws IllegalStateException when the recorder isn't
				// initialized, and that exception is ignored here.
				audioRecord.stop();
			}
			catch (IllegalStateException e)
			{
			}
		}
		for (Timer t : this.timer)
		{
			if (t != null)
			{
				t.cancel();
			}
		}
	}

	public void release()
	{
		if (audioRecord != null)
		{
			audioRecord.release();
		}
	}

	public void setOnVoiceListener(OnVoiceListener onVoiceListener)
	{
		this.onVoiceListener = onVoiceListener;
	}

	public interface OnVoiceListener
	{
		public void OnLimitReached();
	}
}
