/*
 * Shows one string of the welcome_pages array at a time. The button advances the index and
 * relabels itself, and on the last page it finishes the activity. With three pages the button
 * reads Next, Next, Done, and the third click closes the tour.
 */
package com.dorritec.naxosflat.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.util.ApplyTheme;

/**
 * The tour: a few pages of text stepped through with Next; Done on the last page closes it.
 */
public class WelcomeBase extends Activity {

	final String TAG = "WelcomeBase";
	private String[] pages;
	private int page = 0;
	private TextView text;
	private Button next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		// The theme is applied before super.onCreate and setContentView so the inflated views use
		// it.
		ApplyTheme.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		pages = getResources().getStringArray(R.array.welcome_pages);
		text = (TextView) findViewById(R.id.welcome_text);
		next = (Button) findViewById(R.id.welcome_next);
		showPage();
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (page == pages.length - 1) {
					finish();
				} else {
					page++;
					showPage();
				}
			}
		});
	}

	private void showPage() {
		text.setText(pages[page]);
		next.setText(page == pages.length - 1 ? "Done" : "Next");
	}
}
