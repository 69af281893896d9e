package net.bratavex.cheesecaskets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.bratavex.cheesecaskets.core.Settings;

/**
 * Helpers for the tests: every component is made and changed on the event dispatch thread.
 */
public class SwingHelper {

	/**
	 * Points user.home at a new temporary folder; call it before any Settings is created.
	 */
	public static File temporaryHome() throws IOException {
		File home = Files.createTempDirectory("cheesecaskets").toFile();
		System.setProperty("user.home", home.getPath());
		return home;
	}

	/**
	 * The settings file as it is stored under the current user.home.
	 */
	public static Properties storedSettings() throws IOException {
		Properties stored = new Properties();
		try (FileInputStream input = new FileInputStream(System.getProperty("user.home") + "/.cheesecaskets/settings.properties")) {
			stored.load(input);
		}
		return stored;
	}

	/**
	 * Runs the call on the event dispatch thread and returns its result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T onEdt(final Callable<T> call) throws Exception {
		// Slot 0 holds the result and slot 1 what was thrown, so the original error is rethrown
		// below instead of being wrapped by invokeAndWait.
		final Object[] result = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Throwable error) {
				result[1] = error;
			}
		});
		if (result[1] instanceof Exception)
			throw (Exception) result[1];
		if (result[1] instanceof Error)
			throw (Error) result[1];
		return (T) result[0];
	}

	/**
	 * Settings as Main creates them: on the event dispatch thread.
	 */
	public static Settings settings() throws Exception {
		return onEdt(Settings::new);
	}

	/**
	 * Waits up to ten seconds for the condition, which is checked on the event dispatch thread.
	 */
	public static void waitFor(final Callable<Boolean> condition) throws Exception {
		// The condition is checked every 50 ms until the ten seconds pass.
		long end = System.currentTimeMillis() + 10000;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met within ten seconds");
			Thread.sleep(50);
		}
	}

	/**
	 * The index-th component of the given type in the tree below root, depth first.
	 */
	public static <T extends Component> T find(final Container root, final Class<T> type, final int index) {
		List<T> found = all(root, type);
		// Gives null when fewer than index + 1 components match.
		return found.size() > index ? found.get(index) : null;
	}

	/**
	 * The button, check box or radio button with the given text below root.
	 */
	public static AbstractButton button(final Container root, final String text) {
		for (AbstractButton button : all(root, AbstractButton.class))
			if (text.equals(button.getText()))
				return button;
		return null;
	}

	/**
	 * Every component of the given type in the tree below root, depth first.
	 */
	public static <T extends Component> List<T> all(final Container root, final Class<T> type) {
		List<T> found = new ArrayList<T>();
		// A child is listed before its own descendants.
		for (Component child : root.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/**
	 * Whether the browser's stand-in, stubs/xdg-open, was handed the link.
	 */
	public static boolean opened(final String url) throws IOException {
		// CHEESECASKETS_OPENED must be set, or new File throws NullPointerException.
		File opened = new File(System.getenv("CHEESECASKETS_OPENED"));
		return opened.exists() && Files.readAllLines(opened.toPath()).contains(url);
	}

	/**
	 * Whether a SoundPlayer thread is playing.
	 */
	public static boolean soundPlaying() {
		// Matches by the name that SoundPlayer.run sets first, so a thread that has only just
		// started may not count yet.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("SoundPlayer") && thread.isAlive())
				return true;
		return false;
	}

	/**
	 * Runs the action on the event dispatch thread, inside the modal loop, once a dialog whose tree
	 * holds a component of the given type is showing.
	 */
	public static void whenShown(final Class<? extends Component> type, final Consumer<Dialog> action) {
		// The Swing Timer fires on the event dispatch thread, and a modal dialog keeps pumping
		// events, so polling goes on while it shows.
		final Timer timer = new Timer(50, null);
		timer.addActionListener(event -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && find(window, type, 0) != null) {
					// The timer is stopped before the action, so the action runs only once.
					timer.stop();
					action.accept((Dialog) window);
					return;
				}
			}
		});
		timer.start();
	}

	/**
	 * Runs the start, which shows a main window as Main does, and returns the new frame once shown.
	 */
	public static JFrame newMainFrame(final Callable<?> start) throws Exception {
		// Windows open before the start are left out, so only a new frame counts.
		final List<Window> before = Arrays.asList(Window.getWindows());
		start.call();
		final JFrame[] frame = new JFrame[1];
		waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof JFrame && window.isShowing() && !before.contains(window))
					frame[0] = (JFrame) window;
			// The frame counts once it has a menu bar. If several new frames show, the last one
			// found is taken.
			return frame[0] != null && frame[0].getJMenuBar() != null;
		});
		return frame[0];
	}
}
