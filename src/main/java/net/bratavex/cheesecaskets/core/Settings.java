package net.bratavex.cheesecaskets.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import net.bratavex.cheesecaskets.tools.BitmapLoader;
import net.bratavex.cheesecaskets.tools.FileAction;
import net.bratavex.cheesecaskets.tools.LookAndFeelSetter;

/**
 * Can read and write (and store) all settings from and to the settings file,
 * which stores the settings for the window, theme etc..
 */
public class Settings {

	private File configuration;
	private File avatar;
	private File configurationDirectory;
	private Properties settings = new Properties();
	private Properties localisation;

	/**
	 * Loads the configuration. If there is no configuration, it new is created.
	 */
	public Settings() {
		// initialize configuration file
		configuration = new File(System.getProperty("user.home") + "/.cheesecaskets/settings.properties");
		// initialize avatar file
		avatar = new File(System.getProperty("user.home") + "/.cheesecaskets/avatar.image");
		// initialize configuration directory
		configurationDirectory = new File(System.getProperty("user.home") + "/.cheesecaskets/");

		// if there isn't a configuration, create the initial one
		if(configuration.exists() && avatar.exists()) {
			// load the existing configuration
			try (FileInputStream input = new FileInputStream(System.getProperty("user.home") + "/.cheesecaskets/settings.properties")) {
				settings.load(input);
			} catch (FileNotFoundException exception) {
				exception.printStackTrace();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			
			// try to read some values to prove there if the config is readable
			try {
				// Window
				settings.getProperty("window-x").equals(null);
				settings.getProperty("window-y").equals(null);
				settings.getProperty("window-width").equals(null);
				settings.getProperty("window-height").equals(null);
				settings.getProperty("window-maximized").equals(null);
				settings.getProperty("window-fullscreen").equals(null);
				
				// Window Elements
				settings.getProperty("window-menubar").equals(null);
				settings.getProperty("window-toolbar").equals(null);
				settings.getProperty("window-sidebar").equals(null);
				settings.getProperty("window-chat").equals(null);
				settings.getProperty("window-statusbar").equals(null);

				// GUI
				settings.getProperty("gui-language").equals(null);
				settings.getProperty("gui-theme").equals(null);

				// Avatar
				settings.getProperty("avatar-taken").equals(null);
				
				// Sound
				settings.getProperty("sound-activated").equals(null);
				settings.getProperty("sound-gui").equals(null);
				settings.getProperty("sound-game").equals(null);
				settings.getProperty("sound-gameclick").equals(null);
				settings.getProperty("sound-gamechat").equals(null);
				settings.getProperty("sound-gamebackground").equals(null);
				settings.getProperty("sound-gameend").equals(null);

				// Colors
				settings.getProperty("colors-background").equals(null);
				settings.getProperty("colors-gamebackground").equals(null);
				settings.getProperty("colors-gameborder").equals(null);
				settings.getProperty("colors-fieldsetbackground").equals(null);
				settings.getProperty("colors-fieldsetborder").equals(null);
				settings.getProperty("colors-fieldbackground").equals(null);
				settings.getProperty("colors-fieldborder").equals(null);

				// Proxy
				settings.getProperty("proxy-taken").equals(null);
				settings.getProperty("proxy-0host").equals(null);
				settings.getProperty("proxy-0port").equals(null);

				// Multiplayer
				settings.getProperty("multiplayer-taken").equals(null);
				settings.getProperty("multiplayer-0player1").equals(null);
				settings.getProperty("multiplayer-0player2").equals(null);
				settings.getProperty("multiplayer-0player3").equals(null);
				settings.getProperty("multiplayer-0player4").equals(null);
				settings.getProperty("multiplayer-0player5").equals(null);

				// Time Limit
				settings.getProperty("timelimit-taken").equals(null);
				settings.getProperty("timelimit-time").equals(null);

				// Server
				settings.getProperty("server-taken").equals(null);
				settings.getProperty("server-0port").equals(null);
				settings.getProperty("server-0password").equals(null);
				settings.getProperty("server-1host").equals(null);
				settings.getProperty("server-1port").equals(null);
				settings.getProperty("server-1password").equals(null);
			} catch (NullPointerException exception) {
				// Inform the user that the config the configuration couldn't be read.
				showConfigReadErrorAndExit();
			}
		} else {
			// if there is a file which called .cheesecaskets, which doesn't
			// point to a directory, which should be the configdirectory
			if (!configurationDirectory.exists()) {
				// mkdir creates only the last directory; failure ends the program.
				if(!configurationDirectory.mkdir())
					showConfigCreationErrorAndExit();
			} else if (configurationDirectory.isFile()) {
				// Inform the user and let the program end.
				showConfigCreationErrorAndExit();
			}
			
			try {
				// create empty configuration
				configuration.createNewFile();
				
				// create empty avatar
				avatar.createNewFile();
			} catch (IOException exception) {
				// Inform the user and let the program end.
				showConfigCreationErrorAndExit();
			}
			
			// now that there is an empty configuration, we can load this empty configuration first.
			try (FileInputStream input = new FileInputStream(System.getProperty("user.home") + "/.cheesecaskets/settings.properties")) {
				// Loading is done before the defaults so any existing keys are read first; every
				// key set below then overrides them.
				settings.load(input);
			} catch (FileNotFoundException exception) {
				exception.printStackTrace();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			
			// Window
			settings.setProperty("window-x", "null");
			settings.setProperty("window-y", "null");
			settings.setProperty("window-width", "800");
			settings.setProperty("window-height", "600");
			settings.setProperty("window-maximized", "false");
			settings.setProperty("window-fullscreen", "false");
			
			// Window Elements
			settings.setProperty("window-menubar", "true");
			settings.setProperty("window-toolbar", "true");
			settings.setProperty("window-sidebar", "true");
			settings.setProperty("window-chat", "true");
			settings.setProperty("window-statusbar", "true");

			// GUI
			settings.setProperty("gui-language", "english");
			settings.setProperty("gui-theme", "black");

			// Avatar
			settings.setProperty("avatar-taken", "false");
			
			// Sound
			settings.setProperty("sound-activated", "true");
			settings.setProperty("sound-gui", "true");
			settings.setProperty("sound-game", "true");
			settings.setProperty("sound-gameclick", "true");
			settings.setProperty("sound-gamechat", "true");
			settings.setProperty("sound-gamebackground", "false");
			settings.setProperty("sound-gameend", "true");

			// Colors
			settings.setProperty("colors-background", "404040");
			settings.setProperty("colors-gamebackground", "ffff99");
			settings.setProperty("colors-gameborder", "ff3333");
			settings.setProperty("colors-fieldsetbackground", "00c907");
			settings.setProperty("colors-fieldsetborder", "000000");
			settings.setProperty("colors-fieldbackground", "0099ff");
			settings.setProperty("colors-fieldborder", "ffffff");

			// Proxy
			settings.setProperty("proxy-taken", "false");
			settings.setProperty("proxy-0host", "0.0.0.0");
			settings.setProperty("proxy-0port", "0");

			// Multiplayer
			settings.setProperty("multiplayer-taken", "false");
			// The first player name defaults to the operating system login name.
			settings.setProperty("multiplayer-0player1", System.getProperty("user.name"));
			settings.setProperty("multiplayer-0player2", "");
			settings.setProperty("multiplayer-0player3", "");
			settings.setProperty("multiplayer-0player4", "");
			settings.setProperty("multiplayer-0player5", "");

			// Time Limit
			settings.setProperty("timelimit-taken", "false");
			settings.setProperty("timelimit-time", "0");

			// Server
			settings.setProperty("server-taken", "false");
			settings.setProperty("server-0port", "0");
			settings.setProperty("server-0password", "");
			settings.setProperty("server-1host", "0.0.0.0");
			settings.setProperty("server-1port", "0");
			settings.setProperty("server-1password", "");

			// Write the defaults right away so the next start finds a complete file.
			saveSettings();
		}

		// create a new localisation object
		localisation = new Properties();

		// load English locale
		try {
			// An unknown language value loads no localisation, so every getLocalisation call then
			// returns null.
			if (getSetting("gui-language").equals("english"))
				localisation.load(ClassLoader.getSystemResourceAsStream("net/bratavex/cheesecaskets/resources/languages/English.properties"));
			// load French locale
			else if (getSetting("gui-language").equals("french"))
				localisation.load(ClassLoader.getSystemResourceAsStream("net/bratavex/cheesecaskets/resources/languages/French.properties"));
			// load German locale
			else if (getSetting("gui-language").equals("german"))
				localisation.load(ClassLoader.getSystemResourceAsStream("net/bratavex/cheesecaskets/resources/languages/German.properties"));
			// load Latin locale
			else if (getSetting("gui-language").equals("latin"))
				localisation.load(ClassLoader.getSystemResourceAsStream("net/bratavex/cheesecaskets/resources/languages/Latin.properties"));
		} catch (FileNotFoundException exception) {
			exception.printStackTrace();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
		
		// set the theme
		boolean sound = false;
		// GUI sounds need both the master switch and the GUI sound switch.
		if(Boolean.parseBoolean(getSetting("sound-activated")) == true) {
			if(Boolean.parseBoolean(getSetting("sound-gui")) == true)
				sound = true;
		}
		
		// Each theme name maps to its look in LookAndFeelSetter; an unknown name keeps the current
		// look and sets only the sound.
		if (getSetting("gui-theme").equals("black")) {
			LookAndFeelSetter.setLookAndSound(LookAndFeelSetter.BLACK_LOOK_AND_FEEL, sound);
		} else if (getSetting("gui-theme").equals("silver")) {
			LookAndFeelSetter.setLookAndSound(LookAndFeelSetter.SILVER_LOOK_AND_FEEL, sound);
		} else if (getSetting("gui-theme").equals("green")) {
			LookAndFeelSetter.setLookAndSound(LookAndFeelSetter.GREEN_LOOK_AND_FEEL, sound);
		} else if (getSetting("gui-theme").equals("red")) {
			LookAndFeelSetter.setLookAndSound(LookAndFeelSetter.RED_LOOK_AND_FEEL, sound);
		} else if (getSetting("gui-theme").equals("blue")) {
			LookAndFeelSetter.setLookAndSound(LookAndFeelSetter.BLUE_LOOK_AND_FEEL, sound);
		} else {
			LookAndFeelSetter.setSound(sound);
		}
	}

	/**
	 * Just sets a property, which is only the set, but not saved until
	 * <code>saveSettings()</code> is called.
	 * 
	 * @param name
	 *            The name of the property to set
	 * @param value
	 *            The value of the property to set
	 */
	public void setSetting(String name, String value) {
		// Changes live in memory until saveSettings writes the whole set.
		settings.setProperty(name, value);
	}

	/**
	 * Just gets the value of a given property.
	 * 
	 * @param name
	 *            The name of the property to get
	 * @return The value of the property
	 */
	public String getSetting(String name) {
		return settings.getProperty(name);
	}

	/**
	 * Saves the settings to the settings.properties file.
	 */
	public void saveSettings() {
		try (FileOutputStream output = new FileOutputStream(System.getProperty("user.home") + "/.cheesecaskets/settings.properties")) {
			// The whole file is rewritten each time.
			settings.store(output, null);
		} catch (FileNotFoundException exception) {
			// Inform the user and let the program end.
			showConfigStoreErrorAndExit();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Saves a new avatar to the program.
	 * 
	 * @param newAvatarPath
	 *            The path to the new avatar
	 */
	public void setAvatar(String newAvatarPath) {
		try {
			// The chosen image overwrites avatar.image; "avatar-taken" is not changed here.
			FileAction.copy(new File(newAvatarPath), avatar);
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Returns the user avatar.
	 * <p>
	 * If the user has not picked an avatar yet, then the default avatar is
	 * loaded, else it will load the custom avatar.
	 * 
	 * @return The <code>ImageIcon</code> of the avatar
	 */
	public ImageIcon getAvatar() {
		if(Boolean.parseBoolean(getSetting("avatar-taken")) == true)
			return new ImageIcon(new ImageIcon(System.getProperty("user.home") + "/.cheesecaskets/avatar.image").getImage().getScaledInstance(128, 128, 0));
		return BitmapLoader.getIcon("User128x128.png");
	}

	/**
	 * Returns the localisation for the given value.
	 * 
	 * @param value
	 *            The value to localisate
	 * @return The localisated value
	 */
	public String getLocalisation(String value) {
		// Returns null for a key absent from the loaded language file.
		return localisation.getProperty(value);
	}
	
	/**
	 * Inform the user if an error occurred while creating the configuration.
	 * After that, the program stops.
	 */
	private void showConfigCreationErrorAndExit() {
		// TODO Localise
		JOptionPane.showMessageDialog(null, "Unable to create the CheeseCaskets-Configuration!\n\n" +
				"Make sure that there is no file called \".cheesecaskets\" in your home directory\n" +
				"and that CheeseCaskets has the permission to write to your directory.\n" +
				"CheeseCaskets is not able to start since it is able to create the configuration.\n\n" +
				"Will now exit.", "Critical Error", JOptionPane.ERROR_MESSAGE);
		System.exit(1);
	}
	
	/**
	 * Inform the user if an error occurred while reading the configuration.
	 * After that, the program stops.
	 */
	private void showConfigReadErrorAndExit() {
		// TODO Localise
		JOptionPane.showMessageDialog(null, "Unable to read the CheeseCaskets-Configuration!\n\n" +
				"Make sure that you didn't affected the directory \".cheesecaskets\" in your home\n" +
				"directory. If so, you can try to repair the configuration or just delete it: In\n" +
				"last case, CheeseCaskets will create a new configuration. But remember that all\n" +
				"your settings will be lost, then. CheeseCaskets is not able to start since it is\n" +
				"able to read or recreate the configuration.\n\n" +
				"Will now exit.", "Critical Error", JOptionPane.ERROR_MESSAGE);
		System.exit(1);
	}
	
	/**
	 * Inform the user if an error occurred while writing to the configuration.
	 * After that, the program stops.
	 */
	private void showConfigStoreErrorAndExit() {
		// TODO Localise
		JOptionPane.showMessageDialog(null, "Unable to store the CheeseCaskets-Configuration!\n\n" +
				"Make sure that you didn't affected the directory \".cheesecaskets\" in your home\n" +
				"directory. But in any case, your just token settings, and, of course, all your\n" +
				"settings token before, are lost, now. Just try to restart CheeseCaskets: This\n" +
				"error should not occur again. But however if it comes up again, something goes\n" +
				"wrong with the access to the CheeseCaskets-Configuration: Only CheeseCaskets\n" +
				"should access to it's configuration.\n\n" +
				"Will now exit.", "Critical Error", JOptionPane.ERROR_MESSAGE);
		System.exit(1);
	}
	
}
