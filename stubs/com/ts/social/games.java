/*
 * Stand-in for the maker's more-games store screen (com.ts.social), which is not rebuilt: it only
 * names itself.
 */
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class games extends Activity {
	public static int DownloadStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("More games (stand-in for the maker's games store)");
		setContentView(text);
	}
}
