/*
 * Starts the program through Main.main in a new temporary home, then checks the main window's
 * first menu title, one stored default, and that no plain AWT frame such as the splash is still
 * showing.
 */
package net.bratavex.cheesecaskets.core;

import static net.bratavex.cheesecaskets.SwingHelper.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;

import javax.swing.JFrame;

import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;

public class MainTest {

	@Test
	public void startShowsTheMainWindowAfterTheSplashAndWritesTheDefaults() throws Exception {
		SwingHelper.temporaryHome();
		final JFrame frame = SwingHelper.newMainFrame(() -> {
			Main.main(new String[0]);
			return null;
		});

		assertEquals("Game", onEdt(() -> frame.getJMenuBar().getMenu(0).getText()));
		// A first start in an empty home must have written 800 as window-width.
		assertEquals("800", SwingHelper.storedSettings().getProperty("window-width"));
		// the splash screen, a plain AWT frame, is gone
		for (Frame other : Frame.getFrames())
			assertFalse(!(other instanceof JFrame) && other.isShowing());
		// Disposing the frame on the event dispatch thread keeps it from being found by later
		// tests in the same JVM.
		onEdt(() -> {
			frame.dispose();
			return null;
		});
	}
}
