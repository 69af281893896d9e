package net.bratavex.cheesecaskets.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import net.bratavex.cheesecaskets.gui.GameComponent;
import net.bratavex.cheesecaskets.gui.MainWindow;
import net.bratavex.cheesecaskets.gui.SidebarComponent;
import net.bratavex.cheesecaskets.gui.WaitWindow;
import net.bratavex.cheesecaskets.tools.SoundPlayer;

/**
 * Creates an new game, sets positions and settings.
 */
public class Game {

	// Variables
	private Settings settings;
	/**
	 * These three stay null until transmitComponentInstances is called, so startNewGame and
	 * exitCurrentGame must not run before it.
	 */
	private MainWindow mainWindow;
	private SidebarComponent sidebarComponent;
	private GameComponent gameComponent;
	private WaitWindow waitWindow;
	private boolean game;
	private SoundPlayer backgroundMusic;
	private Timer timeCounter;
	/**
	 * Seconds since the current game started, advanced once per second by TimeElapsedCounter.
	 */
	private int timeElapsed;
	
	/**
	 * Creates the new game instance. It just reads the <code>Settings</code> object.
	 * 
	 * @param settings
	 *            The <code>Settings</code> object which contains the settings
	 *            for the game
	 */
	public Game(Settings settings) {
		this.settings = settings;
	}

	/**
	 * Reads the created components to switch their game mode when necessary.
	 * 
	 * @param mainWindow
	 *            The the mainwindow instance reference
	 * @param sidebarComponent
	 *            The the sidebar component instance reference
	 * @param gameComponent
	 *            The the game component instance reference
	 */
	public void transmitComponentInstances(MainWindow mainWindow, SidebarComponent sidebarComponent, GameComponent gameComponent) {
		this.mainWindow = mainWindow;
		this.sidebarComponent = sidebarComponent;
		this.gameComponent = gameComponent;
	}
	
	/**
	 * Reads the instance of the created WaitWindow to give a hint that the
	 * user have to wait.
	 * 
	 * @param waitWindow
	 *            The the Instance of the just visible WaitWindow
	 */
	public void transmitWaitWindowInstance(WaitWindow waitWindow) {
		this.waitWindow = waitWindow;
	}
	
	/**
	 * Starts a new Game. Sets game mode to on and starts to count how long the
	 * user already play.
	 */
	public void startNewGame() {
		// set game to on
		game = true;
		
		// switch all necessary components this game mode
		mainWindow.switchGameMode(true);
		sidebarComponent.switchGameMode(true);
		gameComponent.switchGameMode(true);
		
		// check if the background music of the game should start
		if(Boolean.parseBoolean(settings.getSetting("sound-activated")) == true) {
			// The game music plays only when the master sound switch, game sound and background
			// music are all "true"; a missing key parses as false.
			if(Boolean.parseBoolean(settings.getSetting("sound-game")) == true) {
				if(Boolean.parseBoolean(settings.getSetting("sound-gamebackground")) == true) {
					// create the sound player
					backgroundMusic = new SoundPlayer("Game.ogg", true);
			
					// start playback of the game music
					backgroundMusic.start();
				}
			}
		}
		
		// start the time counter to know how long the user play; counted from 0:00 here too, as a
		// tick of the last game's timer may still have run after exitCurrentGame's reset
		timeElapsed = 0;
		timeCounter = new Timer();
		// The task runs on the Timer's own background thread, not the Swing event thread, first at
		// once and then every 1000 ms until exitCurrentGame cancels it.
		timeCounter.schedule(new TimeElapsedCounter(), 0, 1000);
		
		waitWindow.dispose();
	}

	/**
	 * The class which counts the time elapsed.
	 */
	class TimeElapsedCounter extends TimerTask {
		public void run() {
			// timeElapsed is read as seconds and turned into a Date of that many milliseconds
			// since the epoch, formatted in UTC, so 75 gives "1:15" in every time zone; minutes
			// wrap after 59 because only the "m" field is shown.
			SimpleDateFormat format = new SimpleDateFormat("m:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			sidebarComponent.updateTimeElapsed(format.format(new Date(timeElapsed++ * 1000)));
		}
	}
	
	/**
	 * Exits the current game.
	 */
	public void exitCurrentGame() {
		// set game to off
		game = false;
		
		// stop possible game background music
		if(backgroundMusic != null)
			backgroundMusic.exit();
		
		// stop the time counter
		timeCounter.cancel();
		// Reset so the next startNewGame counts from 0:00 again; the cancelled Timer cannot be
		// reused, which is why startNewGame builds a new one.
		timeElapsed = 0;
		
		// switch all necessary components back to the menu mode
		gameComponent.switchGameMode(false);
		// Components are switched back in the reverse order of startNewGame.
		sidebarComponent.switchGameMode(false);
		mainWindow.switchGameMode(false);
	}

	/**
	 * Returns whether a game is running.
	 * 
	 * @return true if a game is running, else false.
	 */
	public boolean isGame() {
		return game;
	}
	
}
