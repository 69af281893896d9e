/*
 * Shows the state of the current game in a single column: a title, a headline, elapsed and
 * remaining time, and a scrollable list of players. switchGameMode swaps every value between the
 * no-game placeholders set in the constructor and blank in-game values. The three update methods
 * then replace single values with strings supplied by the caller. Only the player list's row has
 * vertical weight, so it absorbs any extra height.
 */
package net.bratavex.cheesecaskets.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.gui.layouts.ComfortGridBagLayout;

/**
 * Component with information about running game
 * 
 */
public class SidebarComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	// Settings
	private Settings settings;

	// Main frame
	private JPanel frame;

	// Labels
	// Title
	private JLabel sidebar;
	// Current game
	private JLabel headline;
	private JLabel timeElapsedLabel;
	private JLabel timeElapsed;
	private JLabel timeRemainingLabel;
	private JLabel timeRemaining;
	// List of sorted players
	private JLabel playersLabel;
	/**
	 * This panel wraps the player list in a scroll pane with an always-visible vertical bar and no
	 * horizontal bar.
	 */
	private JPanel playersPanel;
	private JList<String> players;

	/**
	 * Default constructor
	 * 
	 * @param settings
	 */
	public SidebarComponent(Settings settings) {
		// Remember settings
		this.settings = settings;

		// Set basic properties
		setLayout(new BorderLayout());

		// Set extended layout
		ComfortGridBagLayout layout = new ComfortGridBagLayout();
		// Main frame panel
		frame = new JPanel(layout);
		frame.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		// Attributes
		// Sidebar
		sidebar = new JLabel("<html><b>" + settings.getLocalisation("sidebar") + "</b></html>");

		// Current game
		headline = new JLabel("<html><font size=6><b>" + settings.getLocalisation("no_game") + "</b></font></html>");
		timeElapsedLabel = new JLabel("<html><b>" + settings.getLocalisation("time_elapsed") + ":</b></html>");
		// This text does not start with "<html>", so Swing shows the angle brackets literally
		// around the localised placeholder.
		timeElapsed = new JLabel("<" + settings.getLocalisation("no_game") + ">");
		timeRemainingLabel = new JLabel("<html><b>" + settings.getLocalisation("time_remaining") + ":</b></html>");
		timeRemaining = new JLabel("<" + settings.getLocalisation("no_game") + ">");

		// List of sorted players
		playersLabel = new JLabel("<html><b>" + settings.getLocalisation("players") + ":</b></html>");
		playersPanel = new JPanel(new BorderLayout());
		// A one-entry array makes the list show the placeholder until a game starts.
		String[] list = { "<" + settings.getLocalisation("no_game") + ">" };
		players = new JList<String>(list);
		// Add scrollpane
		playersPanel.add(new JScrollPane(players, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);

		// Add components to layout
		layout.createGridBagConstraints(sidebar, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(4, 4, 4, 4), 0, 0);
		layout.createGridBagConstraints(headline, 0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(4, 4, 4, 4), 0, 0);
		// Each caption has 8 pixels above and none below, and the value under it has none above.
		// Caption and value therefore read as a pair, separated from the next pair.
		layout.createGridBagConstraints(timeElapsedLabel, 0, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(8, 4, 0, 4), 0, 0);
		layout.createGridBagConstraints(timeElapsed, 0, 3, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(0, 4, 4, 4), 0, 0);
		layout.createGridBagConstraints(timeRemainingLabel, 0, 4, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(8, 4, 0, 4), 0, 0);
		layout.createGridBagConstraints(timeRemaining, 0, 5, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(0, 4, 4, 4), 0, 0);
		layout.createGridBagConstraints(playersLabel, 0, 6, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(8, 4, 0, 4), 0, 0);
		// The panel is the only cell that fills in both directions with vertical weight 1, so the
		// list grows with the sidebar while the rows above keep their preferred height.
		layout.createGridBagConstraints(playersPanel, 0, 7, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1, 1, new Insets(0, 4, 4, 4), 0, 0);

		// Add labels to frame panel
		frame.add(sidebar);
		frame.add(headline);
		frame.add(timeElapsedLabel);
		frame.add(timeElapsed);
		frame.add(timeRemainingLabel);
		frame.add(timeRemaining);
		frame.add(playersLabel);
		frame.add(playersPanel);

		// Add frame panel to main panel
		add(frame, BorderLayout.CENTER);
	}

	/**
	 * Switches between game and placeholder mode
	 * 
	 * @param game
	 */
	public void switchGameMode(boolean game) {
		if (game) {
			this.headline.setText("<html><font size=6><b>" + this.settings.getLocalisation("current_game") + "</b></font></html>");
			this.timeElapsed.setText("-:--");
			this.timeRemaining.setText("-:--");
			// A one-slot array holds a single null entry, which the default list renderer draws as
			// an empty row until updatePlayersList supplies names.
			String[] list = new String[1];
			this.players.setListData(list);
		} else {
			// These texts repeat the constructor's placeholders, so both places must change
			// together to stay consistent.
			this.headline.setText("<html><font size=6><b>" + this.settings.getLocalisation("no_game") + "</b></font></html>");
			this.timeElapsed.setText("<" + this.settings.getLocalisation("no_game") + ">");
			this.timeRemaining.setText("<" + this.settings.getLocalisation("no_game") + ">");
			String[] list = { "<" + this.settings.getLocalisation("no_game") + ">" };
			this.players.setListData(list);
		}
	}

	/**
	 * Updates the elapsed time component
	 * 
	 * @param newTime
	 */
	public void updateTimeElapsed(String newTime) {
		// The string is shown as given; formatting such as "-:--" is up to the caller.
		this.timeElapsed.setText(newTime);
	}

	/**
	 * Updates the remaining time component
	 * 
	 * @param newTime
	 */
	public void updateTimeRemaining(String newTime) {
		this.timeRemaining.setText(newTime);
	}

	/**
	 * Updates the player's list
	 * 
	 * @param newPlayers
	 */
	public void updatePlayersList(String[] newPlayers) {
		// This replaces the whole list, and the array's order is the order shown.
		this.players.setListData(newPlayers);
	}

}
