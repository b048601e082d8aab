package com.ts.memorygrid;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its manifest's launcher, as README says: the menu and its buttons show. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

	@Test
	public void launcherOpensTheMenu() {
		for (int id : new int[] { R.id.game1, R.id.gamestate, R.id.gameHelp, R.id.gameSupport, R.id.games }) {
			assertTrue(menu.findViewById(id).isShown());
		}
	}
}
