/*
 * Collects a star rating and an optional comment, then sends them by opening a rating URL in
 * whatever app handles ACTION_VIEW. Close, or a send with at least one star, finishes the
 * activity.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.selvoro.particle.virtualmatch.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Rating extends Activity implements OnClickListener
{
	private RatingBar ratingBar;
	private EditText editText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rating);
		ratingBar = (RatingBar) findViewById(R.id.RatingBarRating);
		editText = (EditText) findViewById(R.id.EditTextRating);
		findViewById(R.id.ButtonRatingSend).setOnClickListener(this);
		findViewById(R.id.ButtonRatingClose).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.ButtonRatingSend)
		{
			// The cast truncates, so 3.5 stars becomes 3. Any rating below 1 counts as 0 and
			// returns early, which leaves the screen open.
			int stars = (int) ratingBar.getRating();
			if (stars == 0)
				return;
			String url = UserInfos.Host(this) + "/android/rating.pl?" + UserInfos.UserParams(this) + "&rating=" + stars + "&comment=";
			try
			{
				// UTF-8 is required on every Java platform, so the catch does not run. Encoding
				// keeps spaces and & from breaking the query; for example, "a b&c" becomes
				// "a+b%26c".
				url += URLEncoder.encode(editText.getText().toString(), "UTF-8");
			} catch (UnsupportedEncodingException e)
			{
			}
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			Toast.makeText(this, R.string.rating_text_market, Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
