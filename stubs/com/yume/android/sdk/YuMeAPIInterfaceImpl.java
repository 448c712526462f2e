// Plain stand-in for the YuMe ad SDK: it has no ad to give.
package com.yume.android.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public class YuMeAPIInterfaceImpl implements YuMeAPIInterface
{
	private YuMeAppInterface appInterface;

	@Override
	public void YuMeSDK_Init(YuMeAdParams adParams, YuMeAppInterface appInterface) throws YuMeException
	{
		this.appInterface = appInterface;
	}

	// No ad: the listener hears ADNOTREADY on the main thread, unless the SDK was de-initialized first.
	@Override
	public void YuMeSDK_InitAd(final YuMeAdBlockType adBlockType) throws YuMeException
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (appInterface != null)
					appInterface.YuMeSDK_EventListener(adBlockType, YuMeAdEvent.YUME_ADEVENT_ADNOTREADY, null);
			}
		});
	}

	@Override
	public void YuMeSDK_SetParentView(ViewGroup parentView, VideoView videoView, View controlView) throws YuMeException
	{
	}

	@Override
	public void YuMeSDK_ShowAd(YuMeAdBlockType adBlockType) throws YuMeException
	{
	}

	@Override
	public void YuMeSDK_DeInit() throws YuMeException
	{
		appInterface = null;
	}
}
