package com.ts.memorygrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the launcher does, on a database of its own, and plays it as a person would. */
public abstract class AppTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	gameStart menu;

	@Before
	public void startMenu() throws Exception {
		Utility.dbPath = new File(tmp.getRoot(), "databases/gamescore.sqlite").getPath();
		menu = (gameStart) launch();
	}

	/** Starts the launcher activity that AndroidManifest.xml names. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Clicks the view and opens the screen it started, which must be the given one. */
	static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** Opens the game screen from the menu's Start button. */
	ActivityController<memorygrid> startGame() {
		return open(menu, R.id.game1, memorygrid.class);
	}

	/** Presses Reset and answers its dialog with the button (AlertDialog.BUTTON_POSITIVE or _NEGATIVE). */
	static void reset(memorygrid game, int answer) {
		game.findViewById(R.id.reset).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Stores totals in the score store, as a game played before would have left them. */
	static void store(int total, int games, int blocks) {
		gameScore score = new gameScore();
		score.setPath(Utility.dbPath);
		score.init();
		score.setAmount(total);
		score.setGames(games);
		score.setBlocks(blocks);
		score.setSound(true);
		score.updateScore();
	}

	/** Waits in real time, running the main thread's work, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Presses Play, waits for the flash to end and returns the cells that flashed. */
	static List<Button> play(memorygrid game) throws InterruptedException {
		game.findViewById(R.id.play).performClick();
		waitFor(() -> game.clickAllowed);
		return new ArrayList<Button>(game.selected);
	}

	static void win(memorygrid game) throws InterruptedException {
		for (Button cell : play(game)) {
			cell.performClick();
		}
	}

	/** Plays a round picking only cells that did not flash; returns those picks. */
	static List<Button> lose(memorygrid game) throws InterruptedException {
		List<Button> flashed = play(game);
		List<Button> picks = new ArrayList<Button>();
		for (int i = 0; i < game.rows; i++) {
			for (int j = 0; j < game.cols; j++) {
				if (!flashed.contains(game.but[i][j]) && picks.size() < flashed.size()) {
					picks.add(game.but[i][j]);
				}
			}
		}
		for (Button cell : picks) {
			cell.performClick();
		}
		return picks;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The game screen's displays: total score, games played and block count. */
	static String totals(memorygrid game) {
		return text(game, R.id.totalscore) + " " + text(game, R.id.level) + " " + text(game, R.id.target);
	}

	/** The views of a screen that show the text. */
	static List<View> find(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}
}
