package net.bratavex.cheesecaskets.core;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import net.bratavex.cheesecaskets.gui.MainWindow;
import net.bratavex.cheesecaskets.gui.SplashScreen;

/**
 * Starts the Gui.
 */
public class Main {

	// Variables
	private static Settings settings;
	/**
	 * Created once in main and shared with the MainWindow so Quit can ask whether a game is
	 * running.
	 */
	private static Game game;

	/**
	 * Starts the program.
	 * <p>
	 * Checks Java Runtime Version, loads the settings and starts the GUI.
	 * 
	 * @param arguments
	 */
	public static void main(String[] arguments) {
		// check Java Runtime Version
		checkJavaRuntimeVersion();

		// load settings
		loadSettings();

		// create initial game instance
		loadGame();
		
		// start the GUI
		startGUI();
	}

	/**
	 * Compares the installed Java Runtime Version to the required one.
	 */
	private static void checkJavaRuntimeVersion() {
		// Of a "1.x" version the minor digit is compared: "1.6" gives 6, and a runtime string
		// "1.5.0_16-b02" gives 5. Of the newer form the major number is read: "17.0.21+9" gives 17.
		int requiredJRV = Integer.parseInt(Info.REQUIRED_JAVA_RUNTIME_VERSION.substring(2, 3));
		String runtimeVersion = System.getProperty("java.runtime.version");
		int installedJRV = runtimeVersion.startsWith("1.") ? Integer.parseInt(runtimeVersion.substring(2, 3)) : Integer.parseInt(runtimeVersion.split("[^0-9]")[0]);

		// Too old a runtime ends the program with status 1 before any settings or windows are
		// created.
		if (installedJRV < requiredJRV) {
			System.err.println("Fatal error:\n\t" + Info.PROJECT_NAME + " requires Java Runtime Version " + Info.REQUIRED_JAVA_RUNTIME_VERSION + " or later.\n\tYou run Java Runtime Version " + System.getProperty("java.runtime.version").substring(0, 3) + ".\n\tYou need to upgrade if you want to run " + Info.PROJECT_NAME + ".");
			System.exit(1);
		}
	}
	
	/**
	 * Loads the settings for the gui etc. from a file.
	 */
	private static void loadSettings() {
		// Settings sets the look and feel, which Substance allows only on the event dispatch thread.
		try {
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					settings = new Settings();
				}
			});
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		} catch (InvocationTargetException exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Creates the game instance.
	 */
	private static void loadGame() {
		game = new Game(settings);
	}
	
	/**
	 * Starts the graphical user interface.
	 * <p>
	 * Starts the splashscreen and then the MainWindow.
	 */
	private static void startGUI() {
		// start splash screen
		SplashScreen splashScreen = new SplashScreen();
		splashScreen.start();
		try {
			// Waiting here means the MainWindow is started only after the splash thread has
			// finished.
			splashScreen.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
		
		// start the real program
		MainWindow mainWindow = new MainWindow(settings, game);
		mainWindow.start();
		try {
			// The splash screen is disposed only after the MainWindow thread has ended.
			mainWindow.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
		
		// close the splash screen
		splashScreen.dispose();
	}
}
