/*
 * Drives the menu activity (gameStart) through its buttons. It checks that the game-state screen
 * backs up and restores the totals, that the device key survives a fresh launch, that each menu
 * button opens its screen, and that the starting banner depends on the locale. Before each test,
 * AppTest launches the menu on a fresh temporary database, so the stored totals start from nothing
 * unless store() writes them.
 */
package com.ts.memorygrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;

import com.ts.social.MessageActivity;
import com.ts.social.games;
import com.ts.social.scoreMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The menu's jobs, through gameStart as the launcher starts it and the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest extends AppTest {

	/**
	 * open() clicks the gamestate button and asserts that the started intent names scoreMain
	 * before building that screen.
	 */
	scoreMain openGameState() {
		return open(menu, R.id.gamestate, scoreMain.class).get();
	}

	@Test
	public void gameStateBacksUpAndRestoresTheTotals() {
		store(12, 4, 5);
		scoreMain state = openGameState();
		assertEquals(1, find(state, "Score: 12").size());
		// No backup exists yet under this device key, so Restore only sets the status text and
		// menu.nTotalScore keeps the 12 written by store().
		find(state, "Restore").get(0).performClick();
		assertEquals(1, find(state, "No backup").size());
		assertEquals(12, menu.nTotalScore);
		find(state, "Backup").get(0).performClick();

		ActivityController<memorygrid> game = startGame();
		// Confirming Reset zeroes the totals, and destroying the game saves them, so the next
		// game-state screen shows "Score: 0".
		reset(game.get(), AlertDialog.BUTTON_POSITIVE);
		game.pause().stop().destroy();

		state = openGameState();
		assertEquals(1, find(state, "Score: 0").size());
		find(state, "Restore").get(0).performClick();
		assertEquals(1, find(state, "Score: 12").size());
		memorygrid restored = startGame().get();
		// The restored backup brings back all three totals, not just the score: 12 total, 4 games,
		// 5 blocks.
		assertEquals("12 4 5", totals(restored));
	}

	@Test
	public void deviceKeyIsKeptAcrossStarts() throws Exception {
		String key = scoreMain.devKey;
		assertFalse(key.isEmpty());
		store(8, 1, 3);
		find(openGameState(), "Backup").get(0).performClick();

		// The relaunch must read the key back from the same database, because the backup is filed
		// under the device key, and the restore below only finds it if the key is unchanged.
		menu = (gameStart) launch();
		assertEquals(key, scoreMain.devKey);
		// Overwriting the total with 0 means "Score: 8" can only come from the backup.
		store(0, 0, 3);
		scoreMain state = openGameState();
		find(state, "Restore").get(0).performClick();
		assertEquals(1, find(state, "Score: 8").size());
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		MessageActivity support = open(menu, R.id.gameSupport, MessageActivity.class).get();
		// The support screen shows MessageActivity.gameName, so the menu must set it to
		// Utility.supportID.
		assertEquals(1, find(support, Utility.supportID).size());
		open(menu, R.id.games, games.class);
		open(menu, R.id.gameHelp, Help.class);
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void startingBannerShowsInKoreaThenHides() throws Exception {
		View banner = menu.findViewById(R.id.startingbanner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// waitFor polls in real time for up to 10 seconds, running main-thread work, until the
		// banner is hidden.
		waitFor(() -> banner.getVisibility() == View.GONE);
	}

	@Test
	public void startingBannerIsHiddenElsewhere() {
		assertEquals(View.GONE, menu.findViewById(R.id.startingbanner).getVisibility());
	}
}
