// Plain stand-in for the YuMe ad SDK: it has no ad to give.
package com.yume.android.sdk;

public enum YuMeAdEvent
{
	YUME_ADEVENT_ADREADY,
	YUME_ADEVENT_ADNOTREADY,
	YUME_ADEVENT_ADCOMPLETED
}
