package net.bratavex.cheesecaskets.core;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.bratavex.cheesecaskets.gui.BetaInfo;
import net.bratavex.cheesecaskets.gui.MainWindow;

/**
 * Quits CheeseCaskets.
 * <p>
 * Confirm the shutdown and stores the settings (window sized etc.).
 */
public class Quit {

	// Variables
	private Settings settings;
	/**
	 * The frame whose extended state and bounds are read on shutdown, and which owns the
	 * confirmation dialog.
	 */
	private JFrame dialogOwner;
	private MainWindow mainWindow;

	/**
	 * Asks if its want to stop CheeseCaskets and if so store all current
	 * settings (window size etc.) to the settings file and exit the program.
	 * 
	 * @param settings
	 *            The <code>Settings</code> object
	 * @param game
	 *            The <code>Game</code> object which is checked if a game is
	 *            running
	 * @param mainWindow
	 *            The <code>MainWindow</code> object
	 * @param dialogOwner
	 *            The <code>JFrame</code> where the dialog is hooked up
	 */
	public Quit(Settings settings, Game game, MainWindow mainWindow, JFrame dialogOwner) {
		this.settings = settings;
		this.dialogOwner = dialogOwner;
		this.mainWindow = mainWindow;
		
		// A confirmation is asked only while a game is running; otherwise shutdown happens
		// straight away. Everything runs inside the constructor.
		if(game.isGame()) {
			// shows window to confirm the shutdown
			int choice = JOptionPane.showConfirmDialog(dialogOwner, settings.getLocalisation("exit__remark"), settings.getLocalisation("question"), JOptionPane.YES_NO_OPTION);
			// Any answer other than Yes, including closing the dialog, leaves the program running.
			if (choice == JOptionPane.YES_OPTION)
				shutdown();
		} else {
			shutdown();
		}
	}
	
	/**
	 * Actually shuts down CheeseCaskets.
	 */
	private void shutdown() {
		// get all values of the mainWindow, take normal (checked in normal mode) or fullscreen values
		if (dialogOwner.getExtendedState() == JFrame.MAXIMIZED_BOTH || mainWindow.isFullScreen()) {
			// When maximized or in full screen the frame's own bounds are not stored; the normal
			// window bounds kept by mainWindow are stored instead, so the next start restores a
			// normal-sized window.
			settings.setSetting("window-x", String.valueOf(mainWindow.getWindowX()));
			settings.setSetting("window-y", String.valueOf(mainWindow.getWindowY()));
			settings.setSetting("window-width", String.valueOf(mainWindow.getWindowWidth()));
			settings.setSetting("window-height", String.valueOf(mainWindow.getWindowHeight()));
			
			// windows is maximized
			if(dialogOwner.getExtendedState() == JFrame.MAXIMIZED_BOTH || mainWindow.isMaximized() == true)
				settings.setSetting("window-maximized", "true");
			else
				settings.setSetting("window-maximized", "false");
				
			// if fullscreen is on, store this in the settings
			if(mainWindow.isFullScreen() == true)
				settings.setSetting("window-fullscreen", "true");
			else
				settings.setSetting("window-fullscreen", "false");
		} else {
			// In normal mode the frame's current position and size are stored directly.
			settings.setSetting("window-x", String.valueOf(dialogOwner.getX()));
			settings.setSetting("window-y", String.valueOf(dialogOwner.getY()));
			settings.setSetting("window-width", String.valueOf(dialogOwner.getWidth()));
			settings.setSetting("window-height", String.valueOf(dialogOwner.getHeight()));
	
			settings.setSetting("window-maximized", "false");
			
			settings.setSetting("window-fullscreen", "false");
		}
			
		
		// Bar and panel visibility is stored in every mode.
		settings.setSetting("window-menubar", String.valueOf(mainWindow.isMenu()));
		settings.setSetting("window-toolbar", String.valueOf(mainWindow.isToolbar()));
		settings.setSetting("window-sidebar", String.valueOf(mainWindow.isSidebar()));
		settings.setSetting("window-chat", String.valueOf(mainWindow.isChat()));
		settings.setSetting("window-statusbar", String.valueOf(mainWindow.isStatusbar()));
		
		// store all settings
		settings.saveSettings();
		
		// stop window
		mainWindow.dispose();
		
		// information for the beta testers
		BetaInfo betaInfo = new BetaInfo();
		// Started after the main window is gone.
		betaInfo.start();
	}
	
}
