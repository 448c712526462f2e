/*
 * Runs the launcher screen: one button per app starts that app's main activity, and two web views
 * show promotional pages. On creation it opens the Pread screen for a result, and when that
 * returns it opens FirstAd. Pressing Back or Home calls checkout, which shows the rating dialog
 * once, then the Postad screen on later exits, and closes this screen.
 */
package com.selvoro.particle.virtualmatch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvoro.marketing.FirstAd;
import com.selvoro.marketing.Postad;
import com.selvoro.marketing.Pread;
import com.selvoro.marketing.Rating;
import com.selvoro.marketing.UserInfos;
import com.selvoro.marketing.YuMe;

public class Start extends Activity implements OnClickListener
{		
	private final String PREFERENCES_RATING_SHOW = "ShowRating";
	private String appNameUrl;
	
	private static final String[] TARGETS =
	{
		MainActivity.class.getName(),
		com.selvoro.particle.virtualtorch.MainActivity.class.getName(),
		com.selvoro.particle.a3dfireplace.MainActivity.class.getName(),
		com.selvoro.particle.virtualcandle.MainActivity.class.getName()
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.start);
		
		// Buttons are found by resource name in order, ViewStartApp1, ViewStartApp2 and so on,
		// until a name has no id; the loop allows up to 998.
		for (int i=1;i<999;i++)
		{
			int viewId = getResources().getIdentifier("ViewStartApp" + i,"id",getPackageName());
			if (viewId == 0)
				break;
			View view = findViewById(viewId);
			view.setOnClickListener(this);
			// The tag is the zero-based index into TARGETS, so ViewStartApp1 opens TARGETS[0].
			view.setTag(i-1);
		}
		
	    StringBuilder paramUrl = UserInfos.UserParams(this);
	    // The app name is lowercased and stripped of anything but letters and digits, so a name
	    // like "Virtual Match" becomes "virtualmatch"; it is used as the host prefix for the web
	    // pages and for link routing.
	    appNameUrl =  getString(R.string.app_name).toLowerCase().replaceAll("[^a-z0-9]","");
	    
	    WebView[] webView = new WebView[2];
	    for (int i=0;i<webView.length;i++) {
	    	int viewId = getResources().getIdentifier("WebViewAdMain" + (i+1),"id",getPackageName());
			webView[i] = (WebView) findViewById(viewId);
			webView[i].setBackgroundColor(android.graphics.Color.BLACK);
			webView[i].setWebViewClient(new LinkWebViewClient());
		    webView[i].getSettings().setJavaScriptEnabled(true);
			switch (i) {
				case 0 : webView[i].loadUrl("http://" + appNameUrl + ".android.apps.example/android/ad_inside.pl?" + paramUrl + "&ad_show=all");break;
				case 1 : webView[i].loadUrl("http://" + appNameUrl + ".android.apps.example/android/marketing/" + appNameUrl + "/default.pl?" + paramUrl);break;
			}
	    }
	    
	    Intent intent = new Intent(this, Pread.class);
		// Request code 1 is what onActivityResult checks before it opens FirstAd.
		startActivityForResult(intent, 1);   
	    
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	public class LinkWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(final WebView view, String url)	{
	        // Links outside the app's own host open in an external viewer, and links on that host
	        // load in the same view; returning true means the web view never loads a URL by
	        // itself.
	        if(!url.startsWith("http://" + appNameUrl + ".")) {
	        	startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
	        }
	        else {
	        	view.loadUrl(url);
	        }
	        return true;
	    } 
	    
	    @Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    	// On a load error the first view is hidden, and the second shows the no-connection
	    	// text on black.
	    	switch (view.getId()) {
	    		case R.id.WebViewAdMain1 : view.setVisibility(View.GONE);break;
	    		case R.id.WebViewAdMain2 :
	    			view.loadData("<html><body bgcolor='#000000'><div style=\"text-align:center;\"><br><font color='#FFFFFF'>" + getString(R.string.no_conn) + "</font></div></body></html>", "text/html", "utf-8");
	    			view.setVerticalScrollBarEnabled(false);
	    			view.setHorizontalScrollBarEnabled(false);
	    			break;
	    	}
	    }	    
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1)
    		startActivity(new Intent(Start.this, FirstAd.class));
	}
	
	public void checkout()
	{
		SharedPreferences pref = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
		// The flag defaults to true, so the rating screen appears on the first exit only, and the
		// flag is stored as false right after.
		if (pref.getBoolean(PREFERENCES_RATING_SHOW, true) == true)
		{
			Intent intent = new Intent(this,Rating.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	    	startActivity(intent);
	    	
	    	SharedPreferences.Editor editor = pref.edit();
	    	editor.putBoolean(PREFERENCES_RATING_SHOW, false);
	    	editor.commit();
		}
		else
		{
			Intent intent = new Intent(this,Postad.class);
	    	startActivity(intent);
		}
		// Both branches close this screen after starting the next one.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
    {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
			checkout();
		
		// Returning false leaves the key to the system, so Back also runs its default action after
		// checkout.
		return false;
    }

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent();
        // On older platforms the chosen target goes through the YuMe activity, which receives the
        // target class name in the "Class" extra; newer platforms start the target directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
        	intent.setClass(view.getContext(), YuMe.class);
        	intent.putExtra("Class",TARGETS[Integer.valueOf(view.getTag().toString())]);
        }
        else
        {
        	intent.setClassName(view.getContext(), TARGETS[Integer.valueOf(view.getTag().toString())]);
        }
		startActivity(intent);
	}
}
