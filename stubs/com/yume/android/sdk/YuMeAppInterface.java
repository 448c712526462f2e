// Plain stand-in for the YuMe ad SDK: it has no ad to give.
package com.yume.android.sdk;

import android.content.Context;

public interface YuMeAppInterface
{
	void YuMeSDK_EventListener(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent, String adEventData);

	Context getActivityContext();

	int getStatusBarAndTitleBarHeight();

	Context getApplicationContext();
}
