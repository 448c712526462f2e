/*
 * Robolectric tests of the screens Start leads to: the one it launches first (pread), the ones
 * Back launches, the numbered first-ad links, the rating form, a version-dependent hand-off and
 * the banner. Each test gets a fresh instance, so start is a newly set-up Start, and its query
 * string builds the market URL. open launches whatever an intent names after clearing Start's
 * pending launches. back presses Back on Start and returns what it launched.
 */
package com.selvoro.marketing;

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
import android.widget.EditText;
import android.widget.RatingBar;

import com.selvoro.particle.Flame;
import com.selvoro.particle.virtualmatch.R;
import com.selvoro.particle.virtualmatch.Start;
import com.selvoro.particle.virtualmatch.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MarketingTest
{
	private static final String HOST = "http://virtualmatch.android.apps.example";

	private Start start = Robolectric.buildActivity(Start.class).setup().get();
	private final String market = HOST + "/android/marketing/virtualmatch/default.pl?" + StartTest.params(start);
	/**
	 * The first activity Start launches during setup; tests open it or return a result for it.
	 */
	private final Intent pread = shadowOf(start).getNextStartedActivity();

	/** Opens a screen with the intent that Start started; what was started before is forgotten. */
	@SuppressWarnings("unchecked")
	private Activity open(Intent intent) throws Exception
	{
		// After clearing, a later getNextStartedActivity on start sees only launches made from
		// this point on.
		shadowOf(start).clearNextStartedActivities();
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
				intent).setup().get();
	}

	private Intent back()
	{
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return shadowOf(start).getNextStartedActivity();
	}

	private static View view(Activity screen, String name)
	{
		// Looks ids up by name so tests can build them from a screen's class name and a button
		// label.
		return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
	}

	private void assertBrowser(Activity screen, String url)
	{
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void preadAndPostadYesOpenMarketingNoEnds() throws Exception
	{
		back(); // the first Back shows Rating, the next one Postad
		// Built anew after the first Back, so the back() in the array below counts as the next one
		// and opens the second screen.
		start = Robolectric.buildActivity(Start.class).setup().get();
		for (Intent intent : new Intent[] { pread, back() })
			for (String button : new String[] { "Yes", "No" })
			{
				Activity screen = open(intent);
				view(screen, "View" + screen.getClass().getSimpleName() + button).performClick();
				if (button.equals("Yes"))
					assertBrowser(screen, market);
				// Yes opens the market page and nothing else, No opens nothing, and both finish
				// the screen.
				assertNull(shadowOf(screen).getNextStartedActivity());
				assertTrue(screen.isFinishing());
			}
	}

	@Test
	public void firstAdNOpensItsPageCloseEnds() throws Exception
	{
		// Returning RESULT_OK to Start for pread makes it launch the first-ad screen, which is
		// opened next.
		shadowOf(start).receiveResult(pread, Activity.RESULT_OK, null);
		Activity firstAd = open(shadowOf(start).getNextStartedActivity());
		for (int n = 1; n <= 12; n++)
		{
			view(firstAd, "ViewFirstAdAd" + n).performClick();
			// Ad n opens the market URL with &ad=n appended, such as &ad=3 for the third, and the
			// screen stays open.
			assertBrowser(firstAd, market + "&ad=" + n);
		}
		assertFalse(firstAd.isFinishing());
		firstAd.findViewById(R.id.ViewFirstAdClose).performClick();
		assertTrue(firstAd.isFinishing());
	}

	@Test
	public void ratingSendsStarsAndCommentOnlyWithStars() throws Exception
	{
		Intent intent = back();
		Activity rating = open(intent);
		((EditText) rating.findViewById(R.id.EditTextRating)).setText("hot & bright");
		// With no stars set, Send opens nothing and leaves the form open.
		rating.findViewById(R.id.ButtonRatingSend).performClick();
		assertNull(shadowOf(rating).getNextStartedActivity());
		assertFalse(rating.isFinishing());

		((RatingBar) rating.findViewById(R.id.RatingBarRating)).setRating(4);
		rating.findViewById(R.id.ButtonRatingSend).performClick();
		// The comment is form-encoded: spaces become + and & becomes %26, so "hot & bright"
		// arrives as hot+%26+bright.
		assertBrowser(rating, HOST + "/android/rating.pl?" + StartTest.params(start) + "&rating=4&comment=hot+%26+bright");
		assertEquals(rating.getString(R.string.rating_text_market), ShadowToast.getTextOfLatestToast());
		assertTrue(rating.isFinishing());
		rating = open(intent);
		rating.findViewById(R.id.ButtonRatingClose).performClick();
		assertNull(shadowOf(rating).getNextStartedActivity());
		assertTrue(rating.isFinishing());
	}

	@Test
	public void yumeGoesOnToItsClassOnce() throws Exception
	{
		int sdk = Build.VERSION.SDK_INT;
		// Forces SDK level 13 only for the click; finally restores the real value so later tests
		// see it.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
		try
		{
			start.findViewById(R.id.ViewStartApp3).performClick();
		}
		finally
		{
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		Activity yume = open(shadowOf(start).getNextStartedActivity());
		Intent target = shadowOf(yume).getNextStartedActivity();
		assertEquals(com.selvoro.particle.a3dfireplace.MainActivity.class.getName(), target.getComponent().getClassName());
		assertTrue(yume.isFinishing());
		// Back on the finished screen starts nothing more, so the hand-off happens once.
		yume.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(shadowOf(yume).getNextStartedActivity());
	}

	@Test
	public void bannerLoadsOpensLinksAndHidesOnError() throws Exception
	{
		Flame torch = new Flame(2);
		try
		{
			WebView banner = (WebView) torch.activity.findViewById(R.id.WebViewMainAd);
			assertEquals(HOST + "/android/ad_inside.pl?" + StartTest.params(start), shadowOf(banner).getLastLoadedUrl());
			WebViewClient client = shadowOf(banner).getWebViewClient();
			// Returning true means the WebView does not load the link itself; a browser intent for
			// it is expected instead.
			assertTrue(client.shouldOverrideUrlLoading(banner, "http://other.example/a"));
			assertBrowser(torch.activity, "http://other.example/a");
			// A load error hides the whole ad container, not only the WebView.
			client.onReceivedError(banner, -2, "down", HOST);
			assertEquals(View.GONE, torch.activity.findViewById(R.id.LinearLayoutMainAd).getVisibility());
		}
		finally
		{
			torch.close();
		}
	}
}
