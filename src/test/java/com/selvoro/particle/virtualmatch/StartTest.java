/*
 * Checks Start under Robolectric. The two WebViews must load their pages with the user parameters,
 * Pread must open first and FirstAd only after Pread's result, and each ViewStartApp entry must
 * open its app. Links and load errors are handled per page, and back opens Rating once and then
 * Postad. JUnit makes a new instance for each test method, so every test gets a freshly built and
 * set-up Start.
 */
package com.selvoro.particle.virtualmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvoro.marketing.FirstAd;
import com.selvoro.marketing.Postad;
import com.selvoro.marketing.Pread;
import com.selvoro.marketing.Rating;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	static final String HOST = "http://virtualmatch.android.apps.example";

	/** The user parameters that every page carries. */
	public static String params(Activity activity)
	{
		// The query string holds the app package, the app_version string, the SDK level and the
		// default locale's language, joined by &.
		return "app=com.selvoro.particle.virtualmatch&version=" + activity.getString(R.string.app_version) + "&sdk="
				+ Build.VERSION.SDK_INT + "&lang=" + Locale.getDefault().getLanguage();
	}

	private final Start start = Robolectric.buildActivity(Start.class).setup().get();

	private WebView page(int n)
	{
		// Any n other than 1 gives the second page.
		return (WebView) start.findViewById(n == 1 ? R.id.WebViewAdMain1 : R.id.WebViewAdMain2);
	}

	@Test
	public void loadsPagesAndOpensPreadThenFirstAd()
	{
		String p = params(start);
		assertEquals(HOST + "/android/ad_inside.pl?" + p + "&ad_show=all", shadowOf(page(1)).getLastLoadedUrl());
		assertEquals(HOST + "/android/marketing/virtualmatch/default.pl?" + p, shadowOf(page(2)).getLastLoadedUrl());
		assertEquals(Pread.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		// Pread was started for result and nothing else has been started yet; FirstAd waits until
		// Pread's result is received.
		assertNull(shadowOf(start).getNextStartedActivity());
		IntentForResult pread = shadowOf(start).getNextStartedActivityForResult();
		shadowOf(start).receiveResult(pread.intent, Activity.RESULT_CANCELED, null);
		assertEquals(FirstAd.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void entryNOpensItsApp()
	{
		Class<?>[] targets = { MainActivity.class, com.selvoro.particle.virtualtorch.MainActivity.class,
				com.selvoro.particle.a3dfireplace.MainActivity.class, com.selvoro.particle.virtualcandle.MainActivity.class };
		for (int n = 1; n <= 4; n++)
		{
			// Entries 1 to 4 must open the match, torch, fireplace and candle activities, in that
			// order.
			start.findViewById(start.getResources().getIdentifier("ViewStartApp" + n, "id", start.getPackageName()))
					.performClick();
			assertEquals(targets[n - 1].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void linksStayOnOwnHostAndErrorsHideOrExplain()
	{
		// Activities started during setup are cleared, so the browser intent is the next one read.
		shadowOf(start).clearNextStartedActivities();
		WebViewClient client = shadowOf(page(1)).getWebViewClient();
		// A link to another host is handed to an ACTION_VIEW intent that carries the same URL.
		assertTrue(client.shouldOverrideUrlLoading(page(1), "http://other.example/x"));
		Intent browser = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example/x", browser.getDataString());

		// A link on HOST also returns true, but it loads in the same WebView and starts no
		// activity.
		assertTrue(client.shouldOverrideUrlLoading(page(1), HOST + "/android/more.pl"));
		assertEquals(HOST + "/android/more.pl", shadowOf(page(1)).getLastLoadedUrl());
		assertNull(shadowOf(start).getNextStartedActivity());

		// An error on the first page hides it; on the second, the page stays visible and shows the
		// no_conn text loaded as data.
		client.onReceivedError(page(1), -2, "down", HOST);
		assertEquals(View.GONE, page(1).getVisibility());
		shadowOf(page(2)).getWebViewClient().onReceivedError(page(2), -2, "down", HOST);
		assertEquals(View.VISIBLE, page(2).getVisibility());
		assertTrue(shadowOf(page(2)).getLastLoadData().data.contains(start.getString(R.string.no_conn)));
	}

	@Test
	public void backOpensRatingOnceThenPostad()
	{
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Rating.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
		// The flag lives in the default shared preferences, whose name is the package name plus
		// _preferences; false means Rating was already shown.
		assertFalse(start.getSharedPreferences(start.getPackageName() + "_preferences", 0).getBoolean("ShowRating", true));

		// A second Start reads the stored flag and goes to Postad instead.
		Start again = Robolectric.buildActivity(Start.class).setup().get();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Postad.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
