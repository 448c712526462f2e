/*
 * Walks the launch flow of Start under Robolectric and prints it rather than asserting. Pread is
 * started for result, answered with No and RESULT_CANCELED, which lets Start open FirstAd. After
 * FirstAd is closed, the entry for the chosen app is clicked and one touch is sent to that app's
 * main frame. open builds each started activity from its intent, and print dumps its view tree
 * with ids, texts, loaded URLs and hidden flags.
 */
package com.selvoro.particle.virtualmatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches Start as Android does, prints each screen and what it
 * opens, then opens app N (-Dapp=N) and taps it once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun
{
	@Test
	public void run() throws Exception
	{
		// The app number comes from the app system property and is 1 when unset; a value that is
		// not a number throws here.
		int app = Integer.parseInt(System.getProperty("app", "1"));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(
				org.robolectric.RuntimeEnvironment.getApplication(), Start.class);
		Start start = Robolectric.buildActivity(Start.class, launch).setup().get();
		print(start);

		Intent pread = shadowOf(start).getNextStartedActivityForResult().intent;
		Activity preadActivity = open(pread);
		preadActivity.findViewById(R.id.ViewPreadNo).performClick();
		System.out.println("No pressed, Pread finishing: " + preadActivity.isFinishing());
		// Start opens FirstAd only after Pread's result arrives, so this must come before the next
		// started activity is read.
		shadowOf(start).receiveResult(pread, Activity.RESULT_CANCELED, null);

		Activity firstAd = open(shadowOf(start).getNextStartedActivity());
		firstAd.findViewById(R.id.ViewFirstAdClose).performClick();
		System.out.println("Close pressed, FirstAd finishing: " + firstAd.isFinishing());

		start.findViewById(getId(start, "ViewStartApp" + app)).performClick();
		Activity flame = open(shadowOf(start).getNextStartedActivity());
		long now = SystemClock.uptimeMillis();
		// A lone ACTION_DOWN at (100, 100) with no meta state is sent; the activity's status field
		// is read right after it.
		MotionEvent tap = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0);
		flame.findViewById(R.id.FrameLayoutMain).dispatchTouchEvent(tap);
		java.lang.reflect.Field status = flame.getClass().getDeclaredField("status");
		status.setAccessible(true);
		System.out.println("Tapped " + flame.getClass().getName() + ": status " + status.get(flame)
				+ " (0 unused, 1 flame, 2 smoke)");
	}

	private static int getId(Activity activity, String name)
	{
		// getIdentifier returns 0 for an unknown name, so an app number with no ViewStartApp entry
		// finds no view and fails at the click.
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private static Activity open(Intent intent) throws Exception
	{
		System.out.println("-> opens " + intent.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		print(activity);
		return activity;
	}

	private static void print(Activity activity)
	{
		System.out.println("[" + activity.getClass().getSimpleName() + "]");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent)
	{
		// Views below this id bound, including those with no id, print nothing, but their children
		// are still walked at the same indent.
		if (view.getId() >= 0x7f000000)
		{
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			if (view instanceof WebView)
				text = " " + shadowOf((WebView) view).getLastLoadedUrl();
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + text
					+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
			indent += "  ";
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
