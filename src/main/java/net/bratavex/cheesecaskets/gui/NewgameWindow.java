/*
 * Builds and runs the modal dialog that sets up a new game. Three tabs for players, time limit and
 * network are filled from stored settings. Each option's check box switches its fields on or off
 * through validateComponents, which is also called once before the dialog is shown. The start
 * button writes every field back to the settings, saves them, closes the dialog and starts the
 * game behind a wait window. The constructor does all the building and shows the dialog as its
 * last step, so control returns to the caller only after the dialog is disposed by start, the
 * close button, the close box or Escape.
 */
package net.bratavex.cheesecaskets.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import net.bratavex.cheesecaskets.core.Game;
import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.gui.components.HostSelector;
import net.bratavex.cheesecaskets.gui.components.TimeSelector;
import net.bratavex.cheesecaskets.gui.layouts.ComfortGridBagLayout;
import net.bratavex.cheesecaskets.tools.BitmapLoader;
import net.bratavex.cheesecaskets.tools.JPasswordFieldReader;

/**
 * Modal dialog with the options of a new game (players, time limit, network), which starts it.
 */
public class NewgameWindow {
	
	
	
	// MAIN COMPONENTS
	private JDialog window;
	/**
	 * Holds the three tab panels in the order players, time limit, network.
	 */
	private JTabbedPane tabpane;
	/**
	 * Index 0 is the players panel, 1 the time limit panel and 2 the network panel, and each uses
	 * the layout of the same index.
	 */
	private JPanel[] tabs;
	/**
	 * One layout per panel, because ComfortGridBagLayout stores each component's constraints in
	 * the layout itself rather than in the add call.
	 */
	private ComfortGridBagLayout[] layout;
	
	// PLAYERS COMPONENTS
	private JLabel playersIcon;
	private JLabel playersHeadline;
	/**
	 * Its state is stored as multiplayer-taken and enables the five name rows.
	 */
	private JCheckBox playersSelection;
	/**
	 * Indexes 0 to 4 stand for players 1 to 5, matching playersName.
	 */
	private JLabel[] playersNameLabel;
	private JTextField[] playersName;
	
	// TIME LIMIT COMPONENTS
	private JLabel timeIcon;
	private JLabel timeHeadline;
	/**
	 * Its state is stored as timelimit-taken and enables only timeLimit.
	 */
	private JCheckBox timeSelection;
	/**
	 * Its value is a number of seconds, stored as timelimit-time.
	 */
	private TimeSelector timeLimit;
	
	// NETWORK COMPONENTS
	private JLabel networkIcon;
	private JLabel networkHeadline;
	/**
	 * One box, stored as server-taken, enables both the hosting group and the joining group.
	 */
	private JCheckBox networkSelection;
	private JLabel networkServerLabel;
	/**
	 * Read back as a host:port string, of which only the part after the colon is stored, as
	 * server-0port.
	 */
	private HostSelector networkServer;
	private JLabel networkServerPasswordLabel;
	/**
	 * Settings keys with prefix 0 belong to hosting, keys with prefix 1 to joining.
	 */
	private JPasswordField networkServerPassword;
	private JLabel networkClientLabel;
	/**
	 * Its host:port string is split into server-1host and server-1port.
	 */
	private HostSelector networkClient;
	private JLabel networkClientPasswordLabel;
	private JPasswordField networkClientPassword;
	
	
	
	public NewgameWindow(final Settings settings, final Game game, MainWindow mainWindow, GameComponent gaming, final JFrame owner)
	{
		// Modal like the settings window: the constructor returns once the dialog is disposed.
		this.window				= new JDialog(owner, settings.getLocalisation("new_game"), true);
		// The dialog may be resized but not below 475 by 400 pixels.
		this.window.setMinimumSize(new Dimension(475, 400));
		this.window.setResizable(true);
		this.window.setLocationRelativeTo(owner);
		this.window.setIconImage(BitmapLoader.getImage("Icon.png"));
		// The close box does nothing by itself; the listener below sends it through close(), the
		// same path as the close button and Escape, so every way out only disposes the dialog
		// without saving.
		this.window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event)
			{
				close();
			}
		});
		// Each panel gets its own layout instance, because the constraints set through
		// createGridBagConstraints live in the layout that received them.
		this.layout				= new ComfortGridBagLayout[3];
		this.layout[0]			= new ComfortGridBagLayout();
		this.layout[1]			= new ComfortGridBagLayout();
		this.layout[2]			= new ComfortGridBagLayout();
		JPanel frame			= new JPanel(new BorderLayout());
		// No bottom border, because the button row is added below this panel.
		frame.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		this.tabpane			= new JTabbedPane();
		this.tabs				= new JPanel[3];
		
		// A single listener serves all three check boxes, since validateComponents recomputes
		// every field's state from all boxes at once.
		ActionListener validator = new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				validateComponents();
			}
		};
		
		this.tabs[0]			= new JPanel(this.layout[0]);
		this.playersIcon		= new JLabel(BitmapLoader.getIcon("Avatar72x72.png"));
		this.playersHeadline	= new JLabel(settings.getLocalisation("players"));
		// Boolean.parseBoolean gives true only for "true" in any case, so a missing or malformed
		// setting leaves the box unticked.
		this.playersSelection	= new JCheckBox(settings.getLocalisation("multiplayer__remark"), Boolean.parseBoolean(settings.getSetting("multiplayer-taken")));
		this.playersNameLabel	= new JLabel[5];
		this.playersName		= new JTextField[5];
		
		// INITIALIZE PLAYERS COMPONENTS
		this.playersHeadline.setFont(this.playersHeadline.getFont().deriveFont(Font.BOLD, 24.0f));
		this.playersSelection.addActionListener(validator);
		// Grid plan for this tab: column 0 holds only the icon, while the headline and check box
		// span columns 1 and 2, and the name rows use column 1 for labels and column 2 for fields
		// in rows 2 to 6.
		this.layout[0].createGridBagConstraints(this.playersIcon, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.playersHeadline, 1, 0, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.playersSelection, 1, 1, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.tabs[0].add(this.playersIcon);
		this.tabs[0].add(this.playersHeadline);
		this.tabs[0].add(this.playersSelection);
		// The keys multiplayer-0player1 to multiplayer-0player5 hold the five names.
		for ( int i = 0; i < 5; i++ ) {
			// For i = 0 the label reads as the localised word for player followed by " 1:", and
			// the text field loads multiplayer-0player1.
			this.playersNameLabel[i]	= new JLabel(settings.getLocalisation("player") + " " + (i + 1) + ":");
			this.playersName[i]			= new JTextField(settings.getSetting("multiplayer-0player" + (i + 1)));
			// A left inset of 24 indents the rows under the check box, and a weightx of 0 keeps
			// the label column narrow while the field column takes the extra width.
			this.layout[0].createGridBagConstraints(this.playersNameLabel[i], 1, i + 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, new Insets(4, 24, 4, 4), 0, 0);
			this.layout[0].createGridBagConstraints(this.playersName[i], 2, i + 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
			this.tabs[0].add(this.playersNameLabel[i]);
			this.tabs[0].add(this.playersName[i]);
		}
		this.tabpane.addTab(settings.getLocalisation("players"), this.tabs[0]);
		
		this.tabs[1]			= new JPanel(this.layout[1]);
		this.timeIcon			= new JLabel(BitmapLoader.getIcon("Wait72x72.png"));
		this.timeHeadline		= new JLabel(settings.getLocalisation("time"));
		this.timeSelection		= new JCheckBox(settings.getLocalisation("timelimit__remark"), Boolean.parseBoolean(settings.getSetting("timelimit-taken")));
		// From 0:00 to 59:59; timelimit-time holds seconds.
		this.timeLimit			= new TimeSelector(settings.getLocalisation("time_limit") + ":", 0, 3600);
		
		// INITIALIZE TIME LIMIT COMPONENTS
		this.timeHeadline.setFont(this.timeHeadline.getFont().deriveFont(Font.BOLD, 24.0f));
		// timelimit-time must hold a decimal integer; otherwise Integer.parseInt throws
		// NumberFormatException and the dialog is never shown.
		this.timeLimit.setValue(Integer.parseInt(settings.getSetting("timelimit-time")));
		this.timeSelection.addActionListener(validator);
		this.layout[1].createGridBagConstraints(this.timeIcon, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		// This tab has no label and field pairs, so the headline spans only column 1 instead of
		// two columns.
		this.layout[1].createGridBagConstraints(this.timeHeadline, 1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.timeSelection, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.timeLimit, 1, 2, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 24, 4, 4), 0, 0);
		this.tabs[1].add(this.timeIcon);
		this.tabs[1].add(this.timeHeadline);
		this.tabs[1].add(this.timeSelection);
		this.tabs[1].add(this.timeLimit);
		this.tabpane.addTab(settings.getLocalisation("time"), this.tabs[1]);
		
		this.tabs[2]						= new JPanel(this.layout[2]);
		this.networkIcon					= new JLabel(BitmapLoader.getIcon("Network72x72.png"));
		this.networkHeadline				= new JLabel(settings.getLocalisation("network"));
		this.networkSelection				= new JCheckBox(settings.getLocalisation("server__remark"), Boolean.parseBoolean(settings.getSetting("server-taken")));
		this.networkServerLabel				= new JLabel(settings.getLocalisation("host_game"));
		this.networkServer					= new HostSelector(false, "", true, settings.getLocalisation("port") + ":", HostSelector.PORT_ONLY);
		this.networkServerPasswordLabel		= new JLabel(settings.getLocalisation("password") + ":");
		// Prefilled from server-0password, the same key that start writes back.
		this.networkServerPassword			= new JPasswordField(settings.getSetting("server-0password"));
		this.networkClientLabel				= new JLabel(settings.getLocalisation("join_game"));
		this.networkClient					= new HostSelector(true, settings.getLocalisation("host") + ":", true, settings.getLocalisation("port") + ":", HostSelector.HOST_AND_PORT);
		this.networkClientPasswordLabel		= new JLabel(settings.getLocalisation("password") + ":");
		this.networkClientPassword			= new JPasswordField(settings.getSetting("server-1password"));
		
		// INITIALIZE NETWORK COMPONENTS
		this.networkHeadline.setFont(this.networkHeadline.getFont().deriveFont(Font.BOLD, 24.0f));
		this.networkServerLabel.setFont(this.networkServerLabel.getFont().deriveFont(Font.BOLD));
		this.networkClientLabel.setFont(this.networkClientLabel.getFont().deriveFont(Font.BOLD));
		// The hosted game has no host field, so only the part after the colon counts.
		this.networkServer.setValue("0.0.0.0:" + settings.getSetting("server-0port"));
		this.networkClient.setValue(settings.getSetting("server-1host") + ":" + settings.getSetting("server-1port"));
		this.networkSelection.addActionListener(validator);
		this.layout[2].createGridBagConstraints(this.networkIcon, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.networkHeadline, 1, 0, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.networkSelection, 1, 1, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		// A top inset of 8 instead of 4 separates the hosting group from the check box, and the
		// joining group from the hosting group.
		this.layout[2].createGridBagConstraints(this.networkServerLabel, 1, 2, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(8, 24, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.networkServer, 1, 3, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 24, 4, 4), 0, 0);
		// Password rows follow the same label and field column split as the player rows.
		this.layout[2].createGridBagConstraints(this.networkServerPasswordLabel, 1, 4, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, new Insets(4, 24, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.networkServerPassword, 2, 4, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.networkClientLabel, 1, 5, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(8, 24, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.networkClient, 1, 6, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 24, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.networkClientPasswordLabel, 1, 7, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, new Insets(4, 24, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.networkClientPassword, 2, 7, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.tabs[2].add(this.networkIcon);
		this.tabs[2].add(this.networkHeadline);
		this.tabs[2].add(this.networkSelection);
		this.tabs[2].add(this.networkServerLabel);
		this.tabs[2].add(this.networkServer);
		this.tabs[2].add(this.networkServerPasswordLabel);
		this.tabs[2].add(this.networkServerPassword);
		this.tabs[2].add(this.networkClientLabel);
		this.tabs[2].add(this.networkClient);
		this.tabs[2].add(this.networkClientPasswordLabel);
		this.tabs[2].add(this.networkClientPassword);
		this.tabpane.addTab(settings.getLocalisation("network"), this.tabs[2]);
		
		frame.add(this.tabpane, BorderLayout.CENTER);
		this.window.add(frame, BorderLayout.CENTER);
		
		JPanel bottom = new JPanel();
		JButton start = new JButton(settings.getLocalisation("start"));
		// settings, game and owner are captured from the constructor, which is why they are
		// declared final.
		start.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				start(settings, game, owner);
			}
		});
		JButton close = new JButton(settings.getLocalisation("close"));
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				close();
			}
		});
		bottom.add(start);
		bottom.add(close);
		// The button row sits in the dialog's south, outside the bordered tab area, so it stays
		// visible on every tab.
		this.window.add(bottom, BorderLayout.SOUTH);
		
		// INITIALIZE COMPONENTS
		validateComponents();
		
		// The Escape binding must exist before setVisible, because setVisible blocks until the
		// dialog is disposed.
		initializeShortCuts();
		// Blocks until the dialog is disposed, so it must be the last step.
		this.window.setVisible(true);
	}
	
	
	
	/**
	 * Enables the fields of each option only while its box is ticked; their values are kept.
	 */
	private void validateComponents()
	{
		// Each box is read once, and its value drives every field of its group.
		boolean players = this.playersSelection.isSelected();
		boolean network = this.networkSelection.isSelected();
		// Disabling only greys out the fields, so their text is still written back by start.
		for ( int i = 0; i < 5; i++ ) {
			this.playersNameLabel[i].setEnabled(players);
			this.playersName[i].setEnabled(players);
		}
		this.timeLimit.setEnabled(this.timeSelection.isSelected());
		this.networkServerLabel.setEnabled(network);
		this.networkServer.setEnabled(network);
		this.networkServerPasswordLabel.setEnabled(network);
		this.networkServerPassword.setEnabled(network);
		this.networkClientLabel.setEnabled(network);
		this.networkClient.setEnabled(network);
		this.networkClientPasswordLabel.setEnabled(network);
		this.networkClientPassword.setEnabled(network);
	}
	
	
	/**
	 * Stores the options, closes the dialog and starts the game behind the wait window.
	 */
	private void start(Settings settings, final Game game, JFrame owner)
	{
		// Every field is written back whether or not its box is ticked, so an unticked option
		// keeps its last entries for the next dialog.
		settings.setSetting("multiplayer-taken", String.valueOf(this.playersSelection.isSelected()));
		for ( int i = 0; i < 5; i++ ) {
			settings.setSetting("multiplayer-0player" + (i + 1), this.playersName[i].getText());
		}
		settings.setSetting("timelimit-taken", String.valueOf(this.timeSelection.isSelected()));
		settings.setSetting("timelimit-time", String.valueOf(this.timeLimit.getValue()));
		settings.setSetting("server-taken", String.valueOf(this.networkSelection.isSelected()));
		settings.setSetting("server-0port", this.networkServer.getValue().split(":")[1]);
		settings.setSetting("server-0password", JPasswordFieldReader.fetchPassword(this.networkServerPassword));
		settings.setSetting("server-1host", this.networkClient.getValue().split(":")[0]);
		settings.setSetting("server-1port", this.networkClient.getValue().split(":")[1]);
		settings.setSetting("server-1password", JPasswordFieldReader.fetchPassword(this.networkClientPassword));
		// Saving comes before the game starts, so the stored file already holds these options
		// whatever happens afterwards.
		settings.saveSettings();
		// Disposing ends the modal state, so the constructor's setVisible returns once this
		// listener has finished.
		close();
		
		WaitWindow waitWindow = new WaitWindow(owner, settings);
		waitWindow.start();
		// The game receives the wait window before startNewGame is queued.
		game.transmitWaitWindowInstance(waitWindow);
		try {
			// The wait window's thread only queues the dialog, so this returns at once, and the
			// game start queued below runs once the wait window is up.
			waitWindow.join();
		} catch (InterruptedException exception) {
			// An interruption is only printed, and the game start below is still queued.
			exception.printStackTrace();
		}
		// startNewGame runs later on the event dispatch thread, after this listener has returned.
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				game.startNewGame();
			}
		});
	}
	
	
	private void close()
	{
		// Disposing is the only step here, so leaving by this path stores nothing.
		this.window.dispose();
	}
	
	
	private void initializeShortCuts()
	{
		// WHEN_IN_FOCUSED_WINDOW makes Escape work no matter which field inside the dialog has
		// focus.
		InputMap inputmap	= this.window.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionmap	= this.window.getRootPane().getActionMap();
		
		// Escape with no modifier keys is mapped to the action name that the action map resolves
		// below.
		inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		actionmap.put("close", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event)
			{
				close();
			}
		});
	}
	
}
