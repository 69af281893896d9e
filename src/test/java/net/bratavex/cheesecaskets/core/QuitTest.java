/*
 * Hides every bar and switches to full screen through the View menu, then exits through the Game
 * menu. It checks the stored settings, that the main frame is disposed, and that a plain AWT
 * frame, the beta info, appears afterwards.
 */
package net.bratavex.cheesecaskets.core;

import static net.bratavex.cheesecaskets.SwingHelper.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.util.Properties;

import javax.swing.JFrame;

import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;
import net.bratavex.cheesecaskets.gui.MainWindow;

public class QuitTest {

	@Test
	public void exitWithoutAGameStoresTheHiddenBarsAndFullScreenAndShowsTheBetaInfo() throws Exception {
		SwingHelper.temporaryHome();
		final Settings settings = SwingHelper.settings();
		final JFrame frame = SwingHelper.newMainFrame(() -> {
			MainWindow mainWindow = new MainWindow(settings, new Game(settings));
			mainWindow.start();
			mainWindow.join();
			return null;
		});

		// View: menu bar, toolbar, sidebar, chat, status bar off, then full screen; then Game > Exit
		final int width = onEdt(() -> frame.getWidth());
		onEdt(() -> {
			// View item 5 is skipped, and item 6 is full screen.
			for (int item : new int[] {0, 1, 2, 3, 4, 6})
				frame.getJMenuBar().getMenu(1).getItem(item).doClick();
			frame.getJMenuBar().getMenu(0).getItem(3).doClick();
			return null;
		});

		Properties stored = SwingHelper.storedSettings();
		for (String bar : new String[] {"menubar", "toolbar", "sidebar", "chat", "statusbar"})
			assertEquals(bar, "false", stored.getProperty("window-" + bar));
		assertEquals("true", stored.getProperty("window-fullscreen"));
		// the size before full screen is stored, not the screen's
		assertEquals(String.valueOf(width), stored.getProperty("window-width"));
		// A frame that is no longer displayable has been disposed by the exit.
		assertFalse(onEdt(frame::isDisplayable));
		final Frame[] betaInfo = new Frame[1];
		// The beta info may appear after the exit has returned, so the test polls for up to ten
		// seconds.
		SwingHelper.waitFor(() -> {
			for (Frame other : Frame.getFrames())
				if (!(other instanceof JFrame) && other.isShowing())
					betaInfo[0] = other;
			return betaInfo[0] != null;
		});
		onEdt(() -> {
			betaInfo[0].dispose();
			return null;
		});
	}
}
