/*
 * Builds and shows a modal end-of-game dialog with two tabs. The result tab's icons and texts
 * depend on whether the player won. The details tab shows the winner's avatar, five ranked players
 * with move counts, and the elapsed and remaining time, all taken from gameResults. When three
 * sound settings all read "true", a win or lose sound is started first and kept in
 * backgroundSound. The close box, the close button and the Escape key all lead to close(), which
 * disposes the dialog and stops that sound. Because the dialog is modal and made visible last, the
 * constructor returns only after the dialog is closed.
 */
package net.bratavex.cheesecaskets.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.gui.components.AvatarViewer;
import net.bratavex.cheesecaskets.gui.layouts.ComfortGridBagLayout;
import net.bratavex.cheesecaskets.tools.BitmapLoader;
import net.bratavex.cheesecaskets.tools.SoundPlayer;

/**
 * Final window after a game has ended
 * 
 */
public class EndgameWindow {

	// Window
	private JDialog window;

	// Tabs
	private JTabbedPane tabpane;
	/**
	 * Index 0 holds the result tab and index 1 the details tab; each panel is built with the
	 * layout at the same index of layout.
	 */
	private JPanel[] tabs;

	// Layouts
	private ComfortGridBagLayout[] layout;
	// Result
	private JLabel resultIconLeft;
	private JLabel resultHeadline;
	private JLabel resultIconRight;
	private JLabel resultMessage;
	// Details
	private JLabel detailsIcon;
	private JLabel detailsHeadline;
	private JLabel detailsListingWinnerLabel;
	private AvatarViewer detailsListingWinner;
	private JLabel detailsListingPlayersLabel;
	private JLabel detailsListingPlayers;
	private JLabel detailsListingTimeLabel;
	private JLabel detailsListingTime;

	// Close button
	private JButton close;

	// Background soundplayers
	private SoundPlayer backgroundSound;

	/**
	 * Main constructor (with settings and owner)
	 * 
	 * @param settings
	 * @param owner
	 * @param winner
	 * @param winnerAvatar
	 * @param gameResults
	 */
	public EndgameWindow(Settings settings, JFrame owner, boolean winner, Icon winnerAvatar, String[] gameResults) {
		// Create and start the matching music player
		if (Boolean.parseBoolean(settings.getSetting("sound-activated")) && Boolean.parseBoolean(settings.getSetting("sound-game")) && Boolean.parseBoolean(settings.getSetting("sound-gameend"))) 
		{
			// Only the file name differs between outcomes; for example, winner false plays
			// "Loser.ogg".
			String file = "";
			// Check, if we won or lost
			if (winner) { 
				file = "Winner.ogg";
			} else {
				file = "Loser.ogg";
			}
			// backgroundSound stays null unless all three flags parse as true.
			// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
			// "yes" setting keeps the sound off, and close() checks for that null.
			backgroundSound = new SoundPlayer(file, false);
			backgroundSound.start();
		}

		// Main window creation
		window = new JDialog(owner, settings.getLocalisation("end_game"), true);
		// The dialog can be enlarged but not shrunk below 600 by 400 pixels.
		window.setMinimumSize(new Dimension(600, 400));
		window.setResizable(true);
		window.setLocationRelativeTo(owner);
		window.setIconImage(BitmapLoader.getImage("Icon.png"));

		// Add actionlisteners
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Since the default close operation does nothing, this listener is what makes the title
		// bar's close box work. It routes that click through close(), so the sound is stopped as
		// well.
		window.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		// Construct layouts
		this.layout = new ComfortGridBagLayout[3];
		// Each tab gets its own layout instance, the one its panel is built with, so constraints
		// registered for tab 0's components never mix with tab 1's.
		this.layout[0] = new ComfortGridBagLayout(); // Tab 0
		this.layout[1] = new ComfortGridBagLayout(); // Tab 1

		// Main panel with tabpanes and bottom buttons
		JPanel frame = new JPanel(new BorderLayout());
		// There is no bottom border, so the button row added to the south sits directly under the
		// tabs.
		frame.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));

		// Tabbedpane
		tabpane = new JTabbedPane();

		// First panel
		this.tabs = new JPanel[2];
		this.tabs[0] = new JPanel(layout[0]);
		// Only the result tab is painted white; the details tab keeps the default panel
		// background.
		this.tabs[0].setBackground(Color.WHITE);

		// Check if we won!
		String icon;
		String headline;
		String remark;
		// The outcome picks the icon file and two localisation keys; for a loss this gives
		// "Loser128x128.png", "lose" and "lose__remark".
		if (winner) {
			icon = "Winner128x128.png";
			headline = "win";
			remark = "win__remark";
		} else {
			icon = "Loser128x128.png";
			headline = "lose";
			remark = "lose__remark";
		}
		// Create first tab components
		resultIconLeft = new JLabel(BitmapLoader.getIcon(icon));
		resultHeadline = new JLabel(settings.getLocalisation(headline));
		// The same icon is loaded again for the right-hand label, so the headline is framed by a
		// matching pair.
		resultIconRight = new JLabel(BitmapLoader.getIcon(icon));
		resultMessage = new JLabel(settings.getLocalisation(remark));

		// Set textproperties
		this.resultHeadline.setFont(resultHeadline.getFont().deriveFont(Font.BOLD, 42));
		// The headline is bold at 42 points and the remark italic at 16 points, both centred in
		// their cells.
		this.resultHeadline.setHorizontalAlignment(SwingConstants.CENTER);
		this.resultMessage.setFont(resultMessage.getFont().deriveFont(Font.ITALIC, 16));
		this.resultMessage.setHorizontalAlignment(SwingConstants.CENTER);

		// Add component to layout
		this.layout[0].createGridBagConstraints(this.resultIconLeft, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, new Insets(4, 4, 4, 4), 0, 0);
		// The arguments read as column, row, column span, row span, anchor, fill, horizontal and
		// vertical weight, insets and padding. Row 0 puts the icons in columns 0 and 2 around the
		// headline, which alone takes spare width; row 1 lets the message span all three columns.
		this.layout[0].createGridBagConstraints(this.resultHeadline, 1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.resultIconRight, 2, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, 0, 0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.resultMessage, 0, 1, 3, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(4, 4, 4, 4), 0, 0);

		// Add components to tab
		this.tabs[0].add(this.resultIconLeft);
		this.tabs[0].add(this.resultHeadline);
		this.tabs[0].add(this.resultIconRight);
		this.tabs[0].add(this.resultMessage);

		// Add to tabbed pane
		tabpane.addTab(settings.getLocalisation("result"), this.tabs[0]);

		// Second panel
		this.tabs[1] = new JPanel(layout[1]);

		// Create second panel components
		this.detailsIcon = new JLabel(BitmapLoader.getIcon("Details72x72.png"));
		this.detailsHeadline = new JLabel(settings.getLocalisation("details"));

		this.detailsListingWinnerLabel = new JLabel(settings.getLocalisation("winner") + ":");
		// The name at gameResults[0] is shown as the winner, the same entry that appears as rank 1
		// in the list below.
		this.detailsListingWinner = new AvatarViewer(winnerAvatar, gameResults[0]);
		this.detailsListingPlayersLabel = new JLabel(settings.getLocalisation("players") + ":");
		this.detailsListingPlayers = new JLabel("<html>" +
				"1. " + gameResults[0] + " <font color=\"#888888\"><i>(" + gameResults[1] + " " + settings.getLocalisation("moves") + ")</i></font><br>" +
				"2. " + gameResults[2] + " <font color=\"#888888\"><i>(" + gameResults[3] + " " + settings.getLocalisation("moves") + ")</i></font><br>" +
				"3. " + gameResults[4] + " <font color=\"#888888\"><i>(" + gameResults[5] + " " + settings.getLocalisation("moves") + ")</i></font><br>" +
				"4. " + gameResults[6] + " <font color=\"#888888\"><i>(" + gameResults[7] + " " + settings.getLocalisation("moves") + ")</i></font><br>" +
				"5. " + gameResults[8] + " <font color=\"#888888\"><i>(" + gameResults[9] + " " + settings.getLocalisation("moves") + ")</i></font><br>" +
				"</html>");
		this.detailsListingTimeLabel = new JLabel(settings.getLocalisation("time") + ":");
		// Indices 10 and 11 supply the elapsed and remaining time, shown on two lines; a shorter
		// array throws ArrayIndexOutOfBoundsException here or above.
		this.detailsListingTime = new JLabel("<html>" + settings.getLocalisation("elapsed") + ": " + gameResults[10] + "<br>" + settings.getLocalisation("remaining") + ": " + gameResults[11] + "</html>");

		// Set textproperties
		this.detailsHeadline.setFont(detailsHeadline.getFont().deriveFont(Font.BOLD, 24));
		// Only the three listing captions are bolded, at the label's current size; their values
		// keep the plain font.
		this.detailsListingWinnerLabel.setFont(detailsListingWinnerLabel.getFont().deriveFont(Font.BOLD));
		this.detailsListingPlayersLabel.setFont(detailsListingPlayersLabel.getFont().deriveFont(Font.BOLD));
		this.detailsListingTimeLabel.setFont(detailsListingTimeLabel.getFont().deriveFont(Font.BOLD));

		// Add component to layout
		this.layout[1].createGridBagConstraints(this.detailsIcon, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, new Insets(4, 4, 4, 4), 0, 0);
		// The icon sits alone in column 0, while the headline spans columns 1 to 4. Rows 1 and 2
		// pair captions with values: the winner caption in column 1 sits beside the avatar in
		// column 2, which spans both rows. The players and time captions in column 3 sit beside
		// their values in column 4. Columns 2 and 4 carry the horizontal weight and so take the
		// extra width.
		this.layout[1].createGridBagConstraints(this.detailsHeadline, 1, 0, 4, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.detailsListingWinnerLabel, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.detailsListingWinner, 2, 1, 1, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 1, 0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.detailsListingPlayersLabel, 3, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.detailsListingPlayers, 4, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.detailsListingTimeLabel, 3, 2, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 0, 0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.detailsListingTime, 4, 2, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(4, 4, 4, 4), 0, 0);

		// Add components to tab
		this.tabs[1].add(this.detailsIcon);
		this.tabs[1].add(this.detailsHeadline);
		this.tabs[1].add(this.detailsListingWinnerLabel);
		this.tabs[1].add(this.detailsListingWinner);
		this.tabs[1].add(this.detailsListingPlayersLabel);
		this.tabs[1].add(this.detailsListingPlayers);
		this.tabs[1].add(this.detailsListingTimeLabel);
		this.tabs[1].add(this.detailsListingTime);

		// Add to tabbed pane
		tabpane.addTab(settings.getLocalisation("details"), this.tabs[1]);

		// Add tabbed pane to frame
		frame.add(tabpane, BorderLayout.CENTER);

		// Add frame to window
		window.add(frame, BorderLayout.CENTER);

		// Container for bottom buttons
		JPanel bottom = new JPanel();
		// Close button
		close = new JButton(settings.getLocalisation("close"));
		// The button goes through the same close() as the close box and Escape.
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				close();
			}
		});
		bottom.add(close);
		window.add(bottom, BorderLayout.SOUTH);

		// Final steps
		initializeShortCuts();
		// Shortcuts must be installed before this call, because showing a modal dialog blocks here
		// until it is closed.
		window.setVisible(true);
	}

	/**
	 * Closes embedded threads and this dialog
	 */
	private void close() {
		this.window.dispose();

		// Stop soundplayer in background
		if (this.backgroundSound != null) {
			// The null check covers games where the sound settings kept the player from being
			// created.
			this.backgroundSound.exit();
		}
	}

	/**
	 * Initializes shortcuts for this dialog
	 */
	private void initializeShortCuts() {
		// WHEN_IN_FOCUSED_WINDOW lets Escape act whichever component inside the dialog holds
		// focus.
		InputMap inputmap = window.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionmap = window.getRootPane().getActionMap();

		// The string "close" links this keystroke to the action registered under the same key
		// below, so both must match.
		inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		actionmap.put("close", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
	}

}
