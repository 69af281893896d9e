package net.bratavex.cheesecaskets.gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;

import net.bratavex.cheesecaskets.gui.components.BitmapComponent;
import net.bratavex.cheesecaskets.tools.BitmapLoader;

/**
 * Startup screen before loading the game
 * 
 */
public class SplashScreen extends Thread {

	// Splash windows
	private Frame splash;

	/**
	 * Main method to open the splash screen
	 */
	public void run() {
		// Must be started as a thread; calling dispose() before run() has created the frame throws
		// a NullPointerException.
		setName("SplashScreen");

		// New window
		splash = new Frame("CheeseCaskets");
		// Windows always on top
		splash.setAlwaysOnTop(true);
		// Set properties for the window
		splash.setSize(new Dimension(422, 262));
		splash.setResizable(false);
		splash.setLocationRelativeTo(null);
		// setUndecorated must be called before the frame first becomes displayable; otherwise AWT
		// throws an exception.
		splash.setUndecorated(true);
		splash.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Set game icon
		splash.setIconImage(BitmapLoader.getImage("Icon.png"));
		// Add components (only the bitmap)
		splash.add(new BitmapComponent("SplashScreen.png"));

		// Make the window visible.
		splash.setVisible(true);
	}

	/**
	 * After loading game, dispose the splash screen
	 */
	public void dispose() {
		splash.dispose();
	}

}
