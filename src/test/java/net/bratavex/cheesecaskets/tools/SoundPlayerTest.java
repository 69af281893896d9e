/*
 * Plays bundled sounds on the player's own thread in two ways. Without looping, the player must
 * end within ten seconds and print nothing to the error stream. With looping, it must still be
 * running after 2.5 seconds and must stop after exit.
 */
package net.bratavex.cheesecaskets.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SoundPlayerTest {

	@Test
	public void playsTheFileThroughOnceAndEnds() throws Exception {
		// a failure, such as no line for the sound, is printed to the error stream
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		PrintStream standardError = System.err;
		System.setErr(new PrintStream(errors, true));
		try {
			SoundPlayer player = new SoundPlayer("Winner.ogg", false);
			player.start();
			player.join(10000);
			assertFalse(player.isAlive());
		} finally {
			// Restored in finally, so a failing assertion does not leave the capture in place for
			// other tests.
			System.setErr(standardError);
		}
		assertEquals("", errors.toString());
	}

	@Test
	public void withLoopPlaysOnAfterTheFilesLengthUntilExit() throws Exception {
		SoundPlayer player = new SoundPlayer("Game.ogg", true);
		player.start();
		player.join(2500);
		// The thread must still be alive after the timeout, because the loop keeps it playing
		// until exit is called.
		assertTrue(player.isAlive());
		player.exit();
		player.join(2000);
		assertFalse(player.isAlive());
	}
}
