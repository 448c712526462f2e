/*
 * Builds the query parameters and URLs shared by the marketing screens. Every URL is derived from
 * the app_name string, so a different app name gives a different host and marketing path.
 */
package com.selvoro.marketing;

import android.content.Context;
import android.os.Build;

import com.selvoro.particle.virtualmatch.R;

import java.util.Locale;

public class UserInfos
{
	public static StringBuilder UserParams(Context context)
	{
		// Values are appended unencoded and there is no leading ? or &. The result looks like
		// app=<package>&version=<app_version>&sdk=<SDK_INT>&lang=en.
		StringBuilder params = new StringBuilder();
		params.append("app=").append(context.getPackageName());
		params.append("&version=").append(context.getString(R.string.app_version));
		params.append("&sdk=").append(Build.VERSION.SDK_INT);
		params.append("&lang=").append(Locale.getDefault().getLanguage());
		return params;
	}

	// Host and marketing page, from app_name as Start builds them.
	public static String Host(Context context)
	{
		return "http://" + AppName(context) + ".android.apps.example";
	}

	public static String Marketing(Context context)
	{
		return Host(context) + "/android/marketing/" + AppName(context) + "/default.pl?" + UserParams(context);
	}

	private static String AppName(Context context)
	{
		// Lowercases the name, then removes every character outside a-z and 0-9, so "Virtual
		// Match!" becomes "virtualmatch".
		return context.getString(R.string.app_name).toLowerCase().replaceAll("[^a-z0-9]", "");
	}
}
