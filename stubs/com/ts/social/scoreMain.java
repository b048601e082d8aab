/*
 * Stand-in for the maker's game-state screen (com.ts.social), which can't be had. It keeps the
 * device key in the game's database at DBPath, shows the game's total, and backs the game's totals
 * up to, and restores them from, the score server's stand-in TiddaService1.
 */
package com.ts.social;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.StringReader;
import java.util.UUID;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class scoreMain extends Activity {
	public static boolean bRichest;
	public static String gameName;
	public static ScoreRecoverListner listner;
	public static String DBPath;
	public static String devKey = "";
	public static int defaultCredits;
	public static int conversionRate;
	public static String gameScore;

	TextView scoreText, statusText;

	/** Reads the stored device key into devKey; leaves "" when none is stored. */
	public static void getUniqueID() {
		devKey = "";
		try {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPath, null, SQLiteDatabase.OPEN_READONLY);
			try {
				Cursor cur = db.rawQuery("select devkey from device", null);
				if (cur.moveToFirst()) {
					devKey = cur.getString(0);
				}
				cur.close();
			} finally {
				db.close();
			}
		} catch (Exception e) {
		}
	}

	/** Makes a new device key, stores it in the database at DBPath (making its folder) and sets devKey. */
	public static void retrieveUniqueID() {
		String key = UUID.randomUUID().toString();
		new File(DBPath).getAbsoluteFile().getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		try {
			db.execSQL("create table if not exists device (devkey text not null)");
			db.execSQL("insert into device (devkey) values (?)", new Object[] { key });
		} finally {
			db.close();
		}
		devKey = key;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		scoreText = new TextView(this);
		layout.addView(scoreText);

		Button backup = new Button(this);
		backup.setText("Backup");
		backup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TiddaService1.backup(scoreMain.this, devKey, gameName, listner.prepareBackupData());
				statusText.setText("Backed up");
			}
		});
		layout.addView(backup);

		Button restore = new Button(this);
		restore.setText("Restore");
		restore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				restore();
			}
		});
		layout.addView(restore);

		statusText = new TextView(this);
		layout.addView(statusText);
		setContentView(layout);
		showScore();
	}

	void showScore() {
		scoreText.setText("Game state (stand-in)\nScore: " + gameScore);
	}

	void restore() {
		String data = TiddaService1.restore(this, devKey, gameName);
		if (data == null) {
			statusText.setText("No backup to restore");
			return;
		}
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(new StringReader("<backup>" + data + "</backup>")),
				new TiddaService1.ParseDataSet(listner));
		} catch (Exception e) {
			statusText.setText("Restore failed: " + e.getMessage());
			return;
		}
		listner.dataReceived();
		showScore();
		statusText.setText("Restored");
	}
}
