/*
 * Runs the first-ad screen. Each numbered ad view opens the marketing page with its number
 * appended, and the close view finishes the activity.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.selvoro.particle.virtualmatch.R;

public class FirstAd extends Activity implements OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_ad);

		// Wires ViewFirstAdAd1, ViewFirstAdAd2 and so on, stopping at the first name that
		// getIdentifier resolves to 0, so the numbering must have no gaps. The tag keeps the
		// number: ViewFirstAdAd3 gets 3, and a tap adds "&ad=3" to the URL.
		for (int i=1;i<999;i++)
		{
			int viewId = getResources().getIdentifier("ViewFirstAdAd" + i,"id",getPackageName());
			if (viewId == 0)
				break;
			View view = findViewById(viewId);
			view.setOnClickListener(this);
			view.setTag(i);
		}
		findViewById(R.id.ViewFirstAdClose).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.ViewFirstAdClose)
			finish();
		else
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserInfos.Marketing(this) + "&ad=" + view.getTag())));
	}
}
