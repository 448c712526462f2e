package com.selvoro.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.selvoro.particle.virtualmatch.R;
import com.yume.android.sdk.YuMeAPIInterface;
import com.yume.android.sdk.YuMeAPIInterfaceImpl;
import com.yume.android.sdk.YuMeAdBlockType;
import com.yume.android.sdk.YuMeAdEvent;
import com.yume.android.sdk.YuMeAdParams;
import com.yume.android.sdk.YuMeAppInterface;
import com.yume.android.sdk.YuMeException;

import java.util.Timer;
import java.util.TimerTask;

public class YuMe extends Activity implements YuMeAppInterface
{
	/**
	 * Fallback delay in milliseconds (20 s). If no usable ad arrives by then, the timer moves on
	 * to the next activity; a ready ad cancels it.
	 */
	private static final int      VIDEO_TIMEOUT       = 20000;

	private static final String   YUME_ADSERVERURL    = "http://plg1.yumenetworks.com/";

	private static final String   YUME_DOMAINID       = "YOUR_YUME_DOMAIN_ID";
	private static final String   YUME_QSPARAMS       = "pubchannel=talkingcat";
	
	/*
	 * VIDEOVIEW
	 */
	private VideoView             videoView;
	
	/*
	 * FRAMELAYOUT
	 */
	private FrameLayout           frameLayout;
	
	private Timer                 timer;

	private YuMeAPIInterface      yumeApiInterface;

	/* Intent for next Activity */
	public static final String    EXTRA_CLASS         = "Class";
	private Intent                intent;
	private boolean               activityStarted     = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.yume);

		/*
		 * CONFIGURE FRAMELAYOUT
		 */
		frameLayout = (FrameLayout) this.findViewById(R.id.FrameLayoutYuMe);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		videoView = new VideoView(this);
		// Sized to the full display in pixels, so the ad video fills the screen.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);
		videoView.setLayoutParams(params);
		
		// Hidden until the SDK reports a ready ad, so nothing shows if the ad never arrives.
		videoView.setVisibility(View.GONE);
		
		frameLayout.addView(videoView);

		/*
		 * YUME
		 */
		yumeApiInterface = new YuMeAPIInterfaceImpl();

		YuMeAdParams adParams = new YuMeAdParams();
		adParams.adServerUrl = YUME_ADSERVERURL;
		adParams.domainId = YUME_DOMAINID;
		adParams.qsParams = YUME_QSPARAMS;

		// max waiting time for ad response
		adParams.adTimeout = 8; // in seconds
		// max waiting time for YuMeSDK to buffer the video
		adParams.videoTimeout = 8; // in seconds

		// enable MP4 video
		adParams.bSupportMP4 = true;
		// disable 3GPP video
		adParams.bSupport3GPP = false;

		// enable high bandwidth video url
		adParams.bSupportHighBitRate = true;
		// enable detecting the network type
		adParams.bSupportAutoNetworkDetect = true;

		// enable caching
		adParams.bEnableCaching = true;
		// enable prefetch
		adParams.bEnableAutoPrefetch = true;

		// space allocated for caching is in MB's
		adParams.storageSize = 50.0f;

		/*
		 * CALL THE YuMe SDK BY STEPS
		 */
		// (1/3)
		try
		{
			// Each SDK step has its own try block, so a failure in one step does not skip the
			// later steps.
			yumeApiInterface.YuMeSDK_Init(adParams, this);
		} catch (YuMeException e)
		{
		}
		// (2/3)
		try
		{
			// Retrieve a pre-roll ad
			yumeApiInterface.YuMeSDK_InitAd(YuMeAdBlockType.YUME_ADBLOCKTYPE_PREROLL);
		} catch (YuMeException e)
		{
		}
		// (3/3)
		try
		{
			/*
			 * Parent view is the FrameLayout, NULL is passed as the last parameter
			 */
			yumeApiInterface.YuMeSDK_SetParentView(frameLayout, videoView, null);
		} catch (YuMeException e)
		{
		}
		
		
		

		// Reuses the launching intent and retargets it to the class named in EXTRA_CLASS, so its
		// extras travel on to the next activity.
		intent = this.getIntent();
		intent.setClassName(this, this.getIntent().getStringExtra(EXTRA_CLASS));

		// Timer tasks run on a background thread; posting through this handler runs nextActivity
		// on the thread that created the activity.
		final Handler handler = new Handler();
		timer = new Timer();
		timer.schedule(
			new TimerTask() {
				@Override
				public void run()
				{
					handler.post(
						new Runnable() {
							@Override
							public void run()
							{
								nextActivity();
							}
						}
					);
				}
			}, VIDEO_TIMEOUT
		);
	}

	public boolean onKeyDown(int keycode, KeyEvent e)
	{
		boolean consumed = false;
		
		switch (keycode)
		{
			case KeyEvent.KEYCODE_BACK:
				nextActivity();
				consumed = true;
				break;
		}

		// Back is consumed here and leaves via nextActivity; other keys get the default handling.
		return consumed ? true : super.onKeyDown(keycode, e);
	}
	
	/**
	 * Reachable from the timer, the back key, ADNOTREADY, ADCOMPLETED and a failed ShowAd; only
	 * the first call cancels the timer, de-initializes the SDK and starts the next activity.
	 */
	private void nextActivity()
	{
		if (!activityStarted)
		{
			timer.cancel();
			try
			{
				yumeApiInterface.YuMeSDK_DeInit();
			} catch (YuMeException e)
			{
			}
			activityStarted = true;
			
			this.startActivity(intent);
			this.finish();
		}
	}
	
	@Override
	public void YuMeSDK_EventListener(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent, String adEventData)
	{
		// Implementation to handle the YuMeSDK_EventListener
		switch (adEvent)
		{
			case YUME_ADEVENT_ADREADY:
				// Only the event data "true" shows the ad; any other value leaves the timer
				// running as the fallback.
				if (adEventData.equalsIgnoreCase("true"))
				{
					timer.cancel();
					videoView.setVisibility(View.VISIBLE);
					try
					{
						// Display the pre-roll ad video.
						yumeApiInterface.YuMeSDK_ShowAd(YuMeAdBlockType.YUME_ADBLOCKTYPE_PREROLL);
					} catch (YuMeException e)
					{
						nextActivity();
					}
				}

				break;
			case YUME_ADEVENT_ADNOTREADY:
				// The ad is not ready. Go to the next Activity...
				nextActivity();
				
				break;
			case YUME_ADEVENT_ADCOMPLETED:
				// The ad has completed. Proceed to next screen...
				nextActivity();
				
				break;
		}

	}

	@Override
	public Context getActivityContext()
	{
		return this;
	}

	@Override
	public int getStatusBarAndTitleBarHeight()
	{
		return 0;
	}

	@Override
	public Context getApplicationContext()
	{
		// Hands the activity itself to the SDK as its application context.
		return this;
	}

}
