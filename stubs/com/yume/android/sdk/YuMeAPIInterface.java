// Plain stand-in for the YuMe ad SDK: it has no ad to give.
package com.yume.android.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public interface YuMeAPIInterface
{
	void YuMeSDK_Init(YuMeAdParams adParams, YuMeAppInterface appInterface) throws YuMeException;

	void YuMeSDK_InitAd(YuMeAdBlockType adBlockType) throws YuMeException;

	void YuMeSDK_SetParentView(ViewGroup parentView, VideoView videoView, View controlView) throws YuMeException;

	void YuMeSDK_ShowAd(YuMeAdBlockType adBlockType) throws YuMeException;

	void YuMeSDK_DeInit() throws YuMeException;
}
