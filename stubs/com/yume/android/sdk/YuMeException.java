// Plain stand-in for the YuMe ad SDK: it has no ad to give.
package com.yume.android.sdk;

public class YuMeException extends Exception
{
}
