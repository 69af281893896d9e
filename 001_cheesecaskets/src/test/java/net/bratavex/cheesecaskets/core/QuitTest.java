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
	public void exitWithoutAGameStoresTheWindowAndItsBarsAndShowsTheBetaInfo() throws Exception {
		SwingHelper.temporaryHome();
		final Settings settings = SwingHelper.settings();
		final JFrame frame = SwingHelper.newMainFrame(() -> {
			MainWindow mainWindow = new MainWindow(settings, new Game(settings));
			mainWindow.start();
			mainWindow.join();
			return null;
		});

		// View > Toolbar hides the toolbar, then Game > Exit
		final int x = onEdt(() -> {
			frame.getJMenuBar().getMenu(1).getItem(1).doClick();
			frame.getJMenuBar().getMenu(0).getItem(3).doClick();
			return frame.getX();
		});

		Properties stored = SwingHelper.storedSettings();
		assertEquals("false", stored.getProperty("window-toolbar"));
		assertEquals("true", stored.getProperty("window-menubar"));
		assertEquals(String.valueOf(x), stored.getProperty("window-x"));
		assertFalse(onEdt(frame::isDisplayable));
		final Frame[] betaInfo = new Frame[1];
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
