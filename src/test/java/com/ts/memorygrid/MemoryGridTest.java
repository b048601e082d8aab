/*
 * Starts the game activity (memorygrid) from the menu's Start button and checks its behaviour:
 * loading stored totals, judging a round, changing the block count, completing the game at ten
 * blocks, the sound toggle, the Reset confirmation, saving on exit, and the help and banner
 * screens. Rounds are played through AppTest's play, win and lose helpers. These press Play and
 * wait in real time until the flash ends and clicks are allowed. The displayed totals read as
 * "total games blocks".
 */
package com.ts.memorygrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import com.ts.social.scoreMain;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game screen's jobs, each started from the menu's Start button. */
@RunWith(RobolectricTestRunner.class)
public class MemoryGridTest extends AppTest {

	/**
	 * Returns the drawable resource id that the view's background was created from, using
	 * Robolectric's shadow, so tests can compare it with R.drawable ids.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startStoresTheLevelAndShowsTheStoredTotals() {
		store(7, 2, 5);
		memorygrid game = startGame().get();
		// Starting a game writes the level "1" into the "options" preferences.
		assertEquals("1", menu.getSharedPreferences("options", Context.MODE_PRIVATE).getString("level", null));
		assertEquals("7 2 5", totals(game));
	}

	@Test
	public void roundIsJudgedOnThePicks() throws Exception {
		memorygrid game = startGame().get();
		List<Button> flashed = play(game);
		// With a fresh store the block count is 3, so the first round flashes 3 distinct cells.
		assertEquals(3, new HashSet<Button>(flashed).size());
		// a second pick of the first cell counts once: two more picks are still needed
		flashed.get(0).performClick();
		flashed.get(0).performClick();
		flashed.get(1).performClick();
		// The result stays empty until the third distinct pick, even after four clicks.
		assertEquals("", text(game, R.id.result));
		flashed.get(2).performClick();
		// A win adds the block count to the score: 0 + 3 gives total 3 and gameScore 3, and the
		// games display shows 1.
		assertEquals(game.getString(R.string.correct), text(game, R.id.result));
		assertEquals("3", text(game, R.id.totalscore));
		assertEquals(3, game.gameScore);
		assertEquals("1", text(game, R.id.level));

		// A loss drops the total and gameScore to 0, yet the games display still counts up, to 2.
		List<Button> wrong = lose(game);
		assertEquals(game.getString(R.string.incorrect), text(game, R.id.result));
		assertEquals("0", text(game, R.id.totalscore));
		assertEquals(0, game.gameScore);
		assertEquals("2", text(game, R.id.level));
		for (Button cell : wrong) {
			// Wrongly picked cells get the img13 background, and the cells that flashed show
			// img12.
			assertEquals(R.drawable.img13, background(cell));
		}
		for (Button cell : game.selected) {
			assertEquals(R.drawable.img12, background(cell));
		}
	}

	@Test
	public void blockCountFollowsTheNetWins() throws Exception {
		memorygrid game = startGame().get();
		win(game);
		win(game);
		win(game);
		// Three wins raise the block count from 3 to 4. A loss brings it back to 3, and a second
		// loss leaves it at 3.
		assertEquals(4, play(game).size());
		assertEquals("4", text(game, R.id.target));
		lose(game);
		assertEquals(3, play(game).size());
		assertEquals("3", text(game, R.id.target));
		lose(game);
		assertEquals(3, play(game).size());
	}

	@Test
	public void threeWinsAtTenBlocksCompleteTheGame() throws Exception {
		// Ten stored blocks put the game one step from completion: the first two wins show no
		// dialog.
		store(0, 0, 10);
		memorygrid game = startGame().get();
		win(game);
		win(game);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		win(game);
		// The third win shows the completedgame message and sets the block count back to 3.
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.completedgame), shadowOf(done).getMessage().toString());
		assertEquals("3", text(game, R.id.target));
		assertEquals(3, play(game).size());
	}

	@Test
	public void soundButtonTurnsSoundOffAndOn() {
		memorygrid game = startGame().get();
		View sound = game.findViewById(R.id.sound1);
		assertEquals(R.drawable.soundon1, background(sound));
		sound.performClick();
		assertFalse(game.bSound);
		assertEquals(R.drawable.soundoff, background(sound));
		sound.performClick();
		assertTrue(game.bSound);
		assertEquals(R.drawable.soundon1, background(sound));
	}

	@Test
	public void resetAsksFirst() {
		store(9, 3, 6);
		memorygrid game = startGame().get();
		// Answering No leaves "9 3 6" as it was, while Yes gives "0 0 3": total and games zeroed
		// and blocks back to 3.
		reset(game, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("9 3 6", totals(game));

		reset(game, AlertDialog.BUTTON_POSITIVE);
		assertEquals("0 0 3", totals(game));
		assertEquals(0, game.nTotalScore + game.nGamesPlayed + game.gameScore);
	}

	@Test
	public void leavingTheGameSavesTheScores() throws Exception {
		// Gives every data source an empty media info, so the game's players can be set up under
		// Robolectric's MediaPlayer shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ActivityController<memorygrid> first = startGame();
		win(first.get());
		memorygrid left = first.get();
		left.findViewById(R.id.sound1).performClick();
		first.pause().stop().destroy();
		for (MediaPlayer player : new MediaPlayer[] {left.menuSound, left.incorrectSound,
				left.correctSound, left.flipSound, left.tickSound}) {
			// Destroying the game releases each of its five players, which puts them in the END
			// state.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}

		memorygrid game = startGame().get();
		// One win of 3 blocks was saved: total 3, games 1, blocks still 3. The sound-off choice
		// was saved as well.
		assertEquals("3 1 3", totals(game));
		assertEquals(3, game.gameScore);
		assertEquals(R.drawable.soundoff, background(game.findViewById(R.id.sound1)));

		// Opening game state makes the menu load the saved totals into its fields and into
		// scoreMain.gameScore, the score as a string.
		open(menu, R.id.gamestate, scoreMain.class);
		assertEquals("3", scoreMain.gameScore);
		assertEquals(1, menu.nGamesPlayed);
		assertEquals(3, menu.nTotalBlocks);
		assertFalse(menu.bSound);
	}

	@Test
	public void helpButtonOpensHelp() {
		open(startGame().get(), R.id.help, Help.class);
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void startingBannerShowsInKoreaThenHides() throws Exception {
		memorygrid game = startGame().get();
		View banner = game.findViewById(R.id.startingbanner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		waitFor(() -> banner.getVisibility() == View.GONE);
	}

	@Test
	public void startingBannerIsHiddenElsewhere() {
		assertEquals(View.GONE, startGame().get().findViewById(R.id.startingbanner).getVisibility());
	}
}
