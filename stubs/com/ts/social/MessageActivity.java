/*
 * Stand-in for the maker's support messages screen (com.ts.social), which is not rebuilt: it only
 * names itself and shows the support id (gameName).
 */
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MessageActivity extends Activity {
	public static String dbPath;
	public static String gameName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Support messages (stand-in for the maker's support service)\nSupport id: " + gameName);
		setContentView(text);
	}
}
