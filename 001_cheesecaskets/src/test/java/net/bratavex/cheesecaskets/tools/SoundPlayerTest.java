package net.bratavex.cheesecaskets.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundPlayerTest {

	@Test
	public void playsTheFileThroughOnceAndEnds() throws Exception {
		long start = System.currentTimeMillis();
		SoundPlayer player = new SoundPlayer("Winner.ogg", false);
		player.start();
		player.join(10000);
		assertFalse(player.isAlive());
		// the file lasts a second, and the line takes it at that pace
		assertTrue(System.currentTimeMillis() - start >= 900);
	}

	@Test
	public void withLoopPlaysOnAfterTheFilesLengthUntilExit() throws Exception {
		SoundPlayer player = new SoundPlayer("Game.ogg", true);
		player.start();
		player.join(2500);
		assertTrue(player.isAlive());
		player.exit();
		player.join(2000);
		assertFalse(player.isAlive());
	}
}
