/*
 * Shows an ad page in a WebView taken from the given layout, with JavaScript enabled. The caller
 * runs start to load the page and stop to halt loading. destroy must come last, because the
 * WebView can't be used after it. Tapped links leave the app, and any load error hides the layout.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.selvoro.particle.virtualmatch.R;

public class Ad
{
	private final Activity activity;
	private final LinearLayout layout;
	private final WebView webView;

	public Ad(Activity activity, LinearLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
		webView = (WebView) layout.findViewById(R.id.WebViewMainAd);
		webView.setWebViewClient(new AdWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public void start()
	{
		webView.loadUrl(UserInfos.Host(activity) + "/android/ad_inside.pl?" + UserInfos.UserParams(activity));
	}

	public void stop()
	{
		webView.stopLoading();
	}

	public void destroy()
	{
		webView.destroy();
	}

	private class AdWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true keeps the WebView on the ad page. Every link, including one on the
			// ad's own host, is handed to whatever app handles ACTION_VIEW.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// This hides the whole layout, not just the WebView, so the ad's entire slot
			// disappears.
			layout.setVisibility(View.GONE);
		}
	}
}
