/*
 * Opens the main window once for the whole class and drives it through its menus. The tests cover
 * starting a game through the time selector dialog, quitting it, closing the dialog without a new
 * game, answering No to exit during a game, the background music, and help links handed to the
 * browser. The frame, settings and game are static and shared, so each test ends with no game
 * running. Menu items are reached by index. startThroughTheDialog holds the common steps: arm a
 * handler for the dialog, click New game and wait for the game to run.
 */
package net.bratavex.cheesecaskets.gui;

import static net.bratavex.cheesecaskets.SwingHelper.all;
import static net.bratavex.cheesecaskets.SwingHelper.button;
import static net.bratavex.cheesecaskets.SwingHelper.onEdt;
import static net.bratavex.cheesecaskets.SwingHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;
import net.bratavex.cheesecaskets.core.Game;
import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.gui.components.TimeSelector;

public class MainWindowTest {

	/**
	 * Shared by every test: built once in showMainWindow, with the frame disposed in
	 * closeMainWindow.
	 */
	private static Settings settings;
	private static Game game;
	private static JFrame frame;

	@BeforeClass
	public static void showMainWindow() throws Exception {
		SwingHelper.temporaryHome();
		settings = SwingHelper.settings();
		game = new Game(settings);
		// The supplier starts the main window and joins it, so it returns only after that start-up
		// has finished and the frame can be handed back.
		frame = SwingHelper.newMainFrame(() -> {
			MainWindow mainWindow = new MainWindow(settings, game);
			mainWindow.start();
			mainWindow.join();
			return null;
		});
	}

	@AfterClass
	public static void closeMainWindow() throws Exception {
		onEdt(() -> {
			frame.dispose();
			return null;
		});
	}

	@Test(timeout = 30000)
	public void newGameStoresTheOptionsStartsTheGameAndQuitGameEndsIt() throws Exception {
		// Music is off so that the sound check later in this test finds nothing playing.
		settings.setSetting("sound-gamebackground", "false");
		// a zone whose offset is not whole hours: the elapsed time still starts at 0:00
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		startThroughTheDialog(dialog -> {
			button(dialog, "Play with other players").doClick();
			// The second text field of the dialog holds the second player's name, which is stored
			// as multiplayer-0player2.
			all(dialog, JTextField.class).get(1).setText("Bob");
		});

		Properties stored = SwingHelper.storedSettings();
		assertEquals("true", stored.getProperty("multiplayer-taken"));
		assertEquals("Bob", stored.getProperty("multiplayer-0player2"));
		// Item 0 of the Game menu is New game, which is expected to be disabled while a game runs.
		assertFalse(onEdt(() -> frame.getJMenuBar().getMenu(0).getItem(0).isEnabled()));
		assertTrue(onEdt(() -> label("<html><font size=6><b>Current game</b></font></html>")));
		// the wait window is gone and the elapsed time counts
		assertFalse(onEdt(() -> dialogShowing()));
		// Polls until the elapsed-time label reads 0:02, which only happens if counting started at
		// 0:00 in this time zone.
		waitFor(() -> label("0:02"));
		assertFalse(SwingHelper.soundPlaying());

		onEdt(() -> {
			// Item 1 of the Game menu quits the current game.
			frame.getJMenuBar().getMenu(0).getItem(1).doClick();
			return null;
		});
		assertFalse(game.isGame());
		assertTrue(onEdt(() -> label("Start a new game with Game > New game.")));
		assertTrue(onEdt(() -> label("<No game>")));

		// the stored options show again; Close starts no game
		final boolean[] shown = new boolean[1];
		SwingHelper.whenShown(TimeSelector.class, dialog -> {
			shown[0] = button(dialog, "Play with other players").isSelected() && all(dialog, JTextField.class).get(1).getText().equals("Bob");
			button(dialog, "Close").doClick();
		});
		onEdt(() -> {
			frame.getJMenuBar().getMenu(0).getItem(0).doClick();
			return null;
		});
		assertTrue(shown[0]);
		assertFalse(game.isGame());
	}

	@Test(timeout = 30000)
	public void theWaitWindowClosesWhenDisposedBeforeItIsUp() throws Exception {
		// Disposed right after start, before the wait window has come up; no dialog may be left
		// showing afterwards.
		WaitWindow waitWindow = new WaitWindow(frame, settings);
		waitWindow.start();
		waitWindow.dispose();
		assertFalse(onEdt(() -> dialogShowing()));
	}

	@Test(timeout = 30000)
	public void theBackgroundMusicPlaysDuringAGame() throws Exception {
		settings.setSetting("sound-gamebackground", "true");
		startThroughTheDialog(dialog -> { });
		waitFor(() -> SwingHelper.soundPlaying());

		onEdt(() -> {
			game.exitCurrentGame();
			return null;
		});
		waitFor(() -> !SwingHelper.soundPlaying());
	}

	@Test(timeout = 30000)
	public void exitDuringAGameAsksAndNoKeepsTheGame() throws Exception {
		settings.setSetting("sound-gamebackground", "false");
		startThroughTheDialog(dialog -> { });
		final boolean[] asked = new boolean[1];
		SwingHelper.whenShown(JOptionPane.class, question -> {
			asked[0] = true;
			SwingHelper.find(question, JOptionPane.class, 0).setValue(JOptionPane.NO_OPTION);
		});
		onEdt(() -> {
			// Item 3 of the Game menu exits; with a game running it asks first, and No must keep
			// both the game and the frame.
			frame.getJMenuBar().getMenu(0).getItem(3).doClick();
			return null;
		});
		assertTrue(asked[0]);
		assertTrue(game.isGame());
		assertTrue(onEdt(frame::isDisplayable));
		// Ends the game so that later tests start with no game running.
		onEdt(() -> {
			game.exitCurrentGame();
			return null;
		});
	}

	@Test(timeout = 30000)
	public void helpHandsItsPagesToTheBrowserAndAboutItsLinks() throws Exception {
		SwingHelper.whenShown(JEditorPane.class, about -> {
			// Index 1 is the contributors pane of the About window; activating its mail link must
			// reach the browser.
			JEditorPane contributors = SwingHelper.find(about, JEditorPane.class, 1);
			try {
				contributors.fireHyperlinkUpdate(new HyperlinkEvent(contributors, HyperlinkEvent.EventType.ACTIVATED, new URL("mailto:musician@mail.example")));
			} catch (MalformedURLException exception) {
				throw new AssertionError(exception);
			}
			button(about, "Close").doClick();
		});
		onEdt(() -> {
			// Items 0 and 1 of menu 3 send the documentation and home pages to the browser; item 3
			// opens the About window handled above.
			frame.getJMenuBar().getMenu(3).getItem(0).doClick();
			frame.getJMenuBar().getMenu(3).getItem(1).doClick();
			frame.getJMenuBar().getMenu(3).getItem(3).doClick();
			return null;
		});
		// Each wait polls until that link has been reported as opened, so the order of opening
		// does not matter.
		waitFor(() -> SwingHelper.opened("http://www.gamehome.example/software/cheesecaskets/documentation/index.html"));
		waitFor(() -> SwingHelper.opened("http://www.gamehome.example/software/cheesecaskets/index.html"));
		waitFor(() -> SwingHelper.opened("mailto:musician@mail.example"));
	}

	/**
	 * Arms the time selector handler, which applies the caller's options and then clicks Start. It
	 * then clicks New game in the Game menu and waits until the game reports that it is running.
	 */
	private static void startThroughTheDialog(final java.util.function.Consumer<Dialog> options) throws Exception {
		SwingHelper.whenShown(TimeSelector.class, dialog -> {
			options.accept(dialog);
			button(dialog, "Start").doClick();
		});
		onEdt(() -> {
			frame.getJMenuBar().getMenu(0).getItem(0).doClick();
			return null;
		});
		waitFor(() -> game.isGame());
	}

	/**
	 * True only for a label with exactly this text that is also showing, so hidden labels from
	 * another view do not count.
	 */
	private static boolean label(String text) {
		for (JLabel label : all(frame, JLabel.class))
			if (text.equals(label.getText()) && label.isShowing())
				return true;
		return false;
	}

	/**
	 * Checks every window of the application, not only the frame's children, so a wait window is
	 * found wherever it is owned.
	 */
	private static boolean dialogShowing() {
		for (Window window : Window.getWindows())
			if (window instanceof Dialog && window.isShowing())
				return true;
		return false;
	}
}
