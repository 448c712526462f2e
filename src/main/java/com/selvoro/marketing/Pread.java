/*
 * Asks a yes/no question on the pread layout. Yes opens the marketing page through ACTION_VIEW,
 * and either answer closes the screen.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.selvoro.particle.virtualmatch.R;

public class Pread extends Activity implements OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pread);
		findViewById(R.id.ViewPreadYes).setOnClickListener(this);
		findViewById(R.id.ViewPreadNo).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.ViewPreadYes)
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserInfos.Marketing(this))));
		// This runs after either button, so the activity always ends here, whether or not the
		// browser was started.
		finish();
	}
}
