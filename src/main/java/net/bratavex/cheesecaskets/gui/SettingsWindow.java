/*
 * Builds and shows a modal settings dialog with five tabs for language and theme, avatar, audio
 * switches, game colors and proxy, and writes the choices back into a Settings object. The
 * constructor reads each control's start value from settings, attaches listeners only after those
 * values are set, and then shows the dialog. Every way out (the close button, the title bar close
 * box and the Escape key) goes through close, which copies each control's value into settings and
 * saves them. Theme changes apply at once, while a language change only sets restartNecessary,
 * which triggers a warning on close. validateComponents keeps the enabled state of the nested
 * audio boxes in line with their parent switches.
 */
package net.bratavex.cheesecaskets.gui;

import java.awt.BorderLayout;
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
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.gui.components.AvatarSelector;
import net.bratavex.cheesecaskets.gui.components.ColorPicker;
import net.bratavex.cheesecaskets.gui.components.HostSelector;
import net.bratavex.cheesecaskets.gui.components.IconComboBox;
import net.bratavex.cheesecaskets.gui.layouts.ComfortGridBagLayout;
import net.bratavex.cheesecaskets.tools.BitmapLoader;
import net.bratavex.cheesecaskets.tools.ColorConverter;
import net.bratavex.cheesecaskets.tools.LookAndFeelSetter;

/**
 * All state lives in the Swing components held by the fields, with no separate model, so close
 * reads the current selections straight from these components.
 */
public class SettingsWindow {
	
	
	
	// SET WHEN A CHANGE ONLY TAKES EFFECT AFTER A RESTART
	private boolean restartNecessary;
	
	// MAIN COMPONENTS
	private JDialog window;
	/**
	 * Tabs are appended in the order general, personal, audio, game, network, each titled from a
	 * localisation key.
	 */
	private JTabbedPane tabpane;
	/**
	 * Index i of tabs pairs with index i of layout: each panel is created with the layout at the
	 * same index.
	 */
	private JPanel[] tabs;
	/**
	 * For each component, createGridBagConstraints is called on the layout before the component is
	 * added to its panel.
	 */
	private ComfortGridBagLayout[] layout;
	
	// LOCALE COMPONENTS
	private JLabel localeIcon;
	private JLabel localeHeadline;
	private JLabel localeSelectionLabel;
	/**
	 * Item positions 0 to 3 encode the language. The constructor maps the gui-language value to an
	 * index and close maps the index back, so both mappings must keep the same order as the
	 * addItem calls.
	 */
	private IconComboBox localeSelection;
	
	// THEME COMPONENTS
	private JLabel themeIcon;
	private JLabel themeHeadline;
	private JLabel themeSelectionLabel;
	/**
	 * Groups the five theme buttons so that at most one is selected. Close writes gui-theme from
	 * whichever button is selected.
	 */
	private ButtonGroup themeSelection;
	private JRadioButton themeSelectionBlack;
	private JRadioButton themeSelectionSilver;
	private JRadioButton themeSelectionGreen;
	private JRadioButton themeSelectionRed;
	private JRadioButton themeSelectionBlue;
	
	// AVATAR COMPONENTS
	private JLabel avatarIcon;
	private JLabel avatarHeadline;
	private JLabel avatarSelectionLabel;
	private AvatarSelector avatarSelection;
	private JLabel avatarSelectionInfo;
	
	// AUDIO COMPONENTS
	private JLabel audioIcon;
	private JLabel audioHeadline;
	private JLabel audioSelectionLabel;
	/**
	 * Master switch. When it is cleared, validateComponents disables every other audio box, and
	 * close passes false to LookAndFeelSetter.setSound whatever sound-gui holds.
	 */
	private JCheckBox audioSelectionSound;
	private JCheckBox audioSelectionSoundGUI;
	/**
	 * Second-level switch. The four game sound boxes are enabled only while both this box and the
	 * master switch are selected.
	 */
	private JCheckBox audioSelectionSoundGame;
	private JCheckBox audioSelectionSoundGameClick;
	private JCheckBox audioSelectionSoundGameChat;
	private JCheckBox audioSelectionSoundGameBackground;
	private JCheckBox audioSelectionSoundGameEnd;
	
	// COLOR COMPONENTS
	private JLabel colorIcon;
	private JLabel colorHeadline;
	private JLabel colorSelectionLabel;
	private JLabel colorSelectionBackgroundLabel;
	private ColorPicker colorSelectionBackground;
	private JLabel colorSelectionInnerBackgroundLabel;
	private ColorPicker colorSelectionInnerBackground;
	private JLabel colorSelectionInnerBorderLabel;
	private ColorPicker colorSelectionInnerBorder;
	private JLabel colorSelectionFieldsetBackgroundLabel;
	private ColorPicker colorSelectionFieldsetBackground;
	private JLabel colorSelectionFieldsetBorderLabel;
	private ColorPicker colorSelectionFieldsetBorder;
	private JLabel colorSelectionFieldBackgroundLabel;
	private ColorPicker colorSelectionFieldBackground;
	private JLabel colorSelectionFieldBorderLabel;
	private ColorPicker colorSelectionFieldBorder;
	
	// NETWORKCOMPONENTS
	private JLabel networkIcon;
	private JLabel networkHeadline;
	private JLabel networkSelectionLabel;
	/**
	 * From construction on, one of the two proxy buttons is selected: the constructor selects one,
	 * and clicking a grouped radio button cannot clear the group's selection.
	 */
	private ButtonGroup networkSelection;
	private JRadioButton networkSelectionNoproxy;
	private JRadioButton networkSelectionProxy;
	/**
	 * Enabled only while the proxy button is selected, but its host and port are saved on close in
	 * either case.
	 */
	private HostSelector networkProxy;
	private JLabel networkPortInfo;
	
	
	
	/**
	 * Builds the whole dialog, loads each control from settings, registers listeners, and finally
	 * shows the dialog. Because the dialog is modal, setVisible blocks, so the constructor does
	 * not return until close has disposed the dialog and saved the settings. The settings
	 * parameter is final so that the anonymous listeners can capture it.
	 */
	public SettingsWindow(final Settings settings, JFrame owner)
	{
		// The third argument true makes the dialog modal, which blocks input to the owner frame
		// while the dialog is open.
		this.window				= new JDialog(owner, settings.getLocalisation("settings"), true);
		this.window.setMinimumSize(new Dimension(475, 500));
		this.window.setResizable(true);
		this.window.setLocationRelativeTo(owner);
		this.window.setIconImage(BitmapLoader.getImage("Icon.png"));
		// Swing does nothing on the title bar close box. The window listener below sends it
		// through close instead, so that exit also saves the settings.
		this.window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event)
			{
				close(settings);
			}
		});
		// One layout per tab panel, used by the panel at the same index in tabs.
		this.layout				= new ComfortGridBagLayout[5];
		this.layout[0]			= new ComfortGridBagLayout();
		this.layout[1]			= new ComfortGridBagLayout();
		this.layout[2]			= new ComfortGridBagLayout();
		this.layout[3]			= new ComfortGridBagLayout();
		this.layout[4]			= new ComfortGridBagLayout();
		JPanel frame			= new JPanel(new BorderLayout());
		// The bottom inset is zero because the panel with the close button sits directly below, in
		// the SOUTH region of the dialog.
		frame.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		this.tabpane			= new JTabbedPane();
		this.tabs				= new JPanel[5];
		this.tabs[0]			= new JPanel(this.layout[0]);
		// The general tab stacks two sections, language and theme, in one grid.
		this.localeIcon			= new JLabel(BitmapLoader.getIcon("Locale72x72.png"));
		this.localeHeadline		= new JLabel(settings.getLocalisation("language"));
		this.localeSelectionLabel=new JLabel(settings.getLocalisation("language_type__remark"));
		this.localeSelection	= new IconComboBox();
		this.themeIcon			= new JLabel(BitmapLoader.getIcon("Theme72x72.png"));
		this.themeHeadline		= new JLabel(settings.getLocalisation("theme"));
		this.themeSelectionLabel= new JLabel(settings.getLocalisation("theme_type__remark"));
		this.themeSelection		= new ButtonGroup();
		this.themeSelectionBlack= new JRadioButton(settings.getLocalisation("theme_type_black__remark"));
		this.themeSelectionSilver=new JRadioButton(settings.getLocalisation("theme_type_silver__remark"));
		this.themeSelectionGreen= new JRadioButton(settings.getLocalisation("theme_type_green__remark"));
		this.themeSelectionRed	= new JRadioButton(settings.getLocalisation("theme_type_red__remark"));
		this.themeSelectionBlue	= new JRadioButton(settings.getLocalisation("theme_type_blue__remark"));
		
		// INITIALIZE LOCALE COMPONENTS
		this.localeHeadline.setFont(this.localeHeadline.getFont().deriveFont(Font.BOLD, 24.0f));
		// The order of these four items defines the index-to-language mapping used right below and
		// again in close.
		this.localeSelection.addItem("English25x15.png", settings.getLocalisation("english"));
		this.localeSelection.addItem("French25x15.png", settings.getLocalisation("french"));
		this.localeSelection.addItem("German25x15.png", settings.getLocalisation("german"));
		this.localeSelection.addItem("Latin25x15.png", settings.getLocalisation("latin"));
		// If gui-language matches none of the four names, no index is set here; close then writes
		// the language for whatever index the box reports, and nothing for -1. This runs before
		// the action listener is attached, so loading the saved language does not set
		// restartNecessary.
		if ( settings.getSetting("gui-language").equals("english") ) {
			this.localeSelection.setSelectedIndex(0);
		} else if ( settings.getSetting("gui-language").equals("french") ) {
			this.localeSelection.setSelectedIndex(1);
		} else if ( settings.getSetting("gui-language").equals("german") ) {
			this.localeSelection.setSelectedIndex(2);
		} else if ( settings.getSetting("gui-language").equals("latin") ) {
			this.localeSelection.setSelectedIndex(3);
		}
		
		// INITIALIZE THEME COMPONENTS
		this.themeHeadline.setFont(this.themeHeadline.getFont().deriveFont(Font.BOLD, 24.0f));
		// The saved theme's button is selected before the buttons join the group. If gui-theme
		// matches none of the five names, no button starts selected, and close writes no gui-theme
		// unless the user picks one.
		if ( settings.getSetting("gui-theme").equals("black") ) {
			this.themeSelectionBlack.setSelected(true);
		} else if ( settings.getSetting("gui-theme").equals("silver") ) {
			this.themeSelectionSilver.setSelected(true);
		} else if ( settings.getSetting("gui-theme").equals("green") ) {
			this.themeSelectionGreen.setSelected(true);
		} else if ( settings.getSetting("gui-theme").equals("red") ) {
			this.themeSelectionRed.setSelected(true);
		} else if ( settings.getSetting("gui-theme").equals("blue") ) {
			this.themeSelectionBlue.setSelected(true);
		}
		// Selecting before grouping works here because only one button was selected, and
		// ButtonGroup.add keeps a selected button as the group's selection when the group has none
		// yet.
		this.themeSelection.add(this.themeSelectionBlack);
		this.themeSelection.add(this.themeSelectionSilver);
		this.themeSelection.add(this.themeSelectionGreen);
		this.themeSelection.add(this.themeSelectionRed);
		this.themeSelection.add(this.themeSelectionBlue);
		
		// The arguments line up with the GridBagConstraints fields in constructor order: column,
		// row, column span, row span, anchor, fill, weightx, weighty, insets, ipadx, ipady. Each
		// icon sits alone in column 0 without stretching, while headline, remark and selector span
		// columns 1 and 2 and take the extra width.
		this.layout[0].createGridBagConstraints(this.localeIcon, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.localeHeadline, 1, 0, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.localeSelectionLabel, 1, 1, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.localeSelection, 1, 2, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.themeIcon, 0, 3, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.themeHeadline, 1, 3, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.themeSelectionLabel, 1, 4, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		// The theme buttons fill a two-column grid: black and silver in row 5, green and red in
		// row 6, and blue alone in row 7.
		this.layout[0].createGridBagConstraints(this.themeSelectionBlack, 1, 5, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.themeSelectionSilver, 2, 5, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.themeSelectionGreen, 1, 6, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.themeSelectionRed, 2, 6, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[0].createGridBagConstraints(this.themeSelectionBlue, 1, 7, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		
		// SET LISTENER OF LOCALE COMPONENTS
		this.localeSelection.addActionListener(new ActionListener() {
			// Any action from the language box marks that a restart is needed. The language itself
			// is written only in close, from the selected index.
			public void actionPerformed(ActionEvent event)
			{
				restartNecessary	= true;
			}
		});
		
		// SET LISTENER OF THEME COMPONENTS
		this.themeSelectionBlack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				// The look and feel is switched at once and the dialog's component tree is
				// refreshed so the new theme shows immediately, without a restart.
				LookAndFeelSetter.setLook(LookAndFeelSetter.BLACK_LOOK_AND_FEEL);
				SwingUtilities.updateComponentTreeUI(window);
				window.repaint();
			}
		});
		this.themeSelectionSilver.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				LookAndFeelSetter.setLook(LookAndFeelSetter.SILVER_LOOK_AND_FEEL);
				SwingUtilities.updateComponentTreeUI(window);
				window.repaint();
			}
		});
		this.themeSelectionGreen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				LookAndFeelSetter.setLook(LookAndFeelSetter.GREEN_LOOK_AND_FEEL);
				SwingUtilities.updateComponentTreeUI(window);
				window.repaint();
			}
		});
		this.themeSelectionRed.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				LookAndFeelSetter.setLook(LookAndFeelSetter.RED_LOOK_AND_FEEL);
				SwingUtilities.updateComponentTreeUI(window);
				window.repaint();
			}
		});
		this.themeSelectionBlue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				LookAndFeelSetter.setLook(LookAndFeelSetter.BLUE_LOOK_AND_FEEL);
				SwingUtilities.updateComponentTreeUI(window);
				window.repaint();
			}
		});
		
		this.tabs[0].add(this.localeIcon);
		this.tabs[0].add(this.localeHeadline);
		this.tabs[0].add(this.localeSelectionLabel);
		this.tabs[0].add(this.localeSelection);
		this.tabs[0].add(this.themeIcon);
		this.tabs[0].add(this.themeHeadline);
		this.tabs[0].add(this.themeSelectionLabel);
		this.tabs[0].add(this.themeSelectionBlack);
		this.tabs[0].add(this.themeSelectionSilver);
		this.tabs[0].add(this.themeSelectionGreen);
		this.tabs[0].add(this.themeSelectionRed);
		this.tabs[0].add(this.themeSelectionBlue);
		// The general tab becomes tab index 0. The later tabs follow in the order their addTab
		// calls run.
		this.tabpane.addTab(settings.getLocalisation("general"), this.tabs[0]);
		
		this.tabs[1] = new JPanel(this.layout[1]);
		this.avatarIcon				= new JLabel(BitmapLoader.getIcon("Avatar72x72.png"));
		this.avatarHeadline 		= new JLabel(settings.getLocalisation("avatar"));
		this.avatarSelectionLabel	= new JLabel(settings.getLocalisation("avatar_type__remark"));
		this.avatarSelection		= new AvatarSelector(settings, this.window);
		// The html wrapper makes the JLabel render the localised note word in bold, followed by
		// the remark text.
		this.avatarSelectionInfo	= new JLabel("<html><b>" + settings.getLocalisation("note") + ":</b> " + settings.getLocalisation("avatar_type_info__remark") + "</html>");
		
		// INITIALIZE AVATAR COMPONENTS
		this.avatarHeadline.setFont(this.avatarHeadline.getFont().deriveFont(Font.BOLD, 24.0f));
		
		this.layout[1].createGridBagConstraints(this.avatarIcon, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.avatarHeadline, 1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.avatarSelectionLabel, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		// Fill NONE keeps the selector at its own size, and WEST places it at the left edge of its
		// cell.
		this.layout[1].createGridBagConstraints(this.avatarSelection, 1, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[1].createGridBagConstraints(this.avatarSelectionInfo, 1, 3, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		
		this.tabs[1].add(this.avatarIcon);
		this.tabs[1].add(this.avatarHeadline);
		this.tabs[1].add(this.avatarSelectionLabel);
		this.tabs[1].add(this.avatarSelection);
		this.tabs[1].add(this.avatarSelectionInfo);
		this.tabpane.addTab(settings.getLocalisation("personal"), this.tabs[1]);
		
		this.tabs[2] = new JPanel(this.layout[2]);
		this.audioIcon								= new JLabel(BitmapLoader.getIcon("Sound72x72.png"));
		this.audioHeadline 							= new JLabel(settings.getLocalisation("sound"));
		this.audioSelectionLabel					= new JLabel(settings.getLocalisation("audio_type__remark"));
		this.audioSelectionSound					= new JCheckBox(settings.getLocalisation("activate_sound"));
		this.audioSelectionSoundGUI					= new JCheckBox(settings.getLocalisation("activate_gui-sounds"));
		this.audioSelectionSoundGame				= new JCheckBox(settings.getLocalisation("activate_game-sounds"));
		this.audioSelectionSoundGameClick			= new JCheckBox(settings.getLocalisation("click_sounds"));
		this.audioSelectionSoundGameChat			= new JCheckBox(settings.getLocalisation("chat_sounds"));
		this.audioSelectionSoundGameBackground		= new JCheckBox(settings.getLocalisation("background_music"));
		this.audioSelectionSoundGameEnd				= new JCheckBox(settings.getLocalisation("game-end_music"));
		
		// INITIALIZE AUDIO COMPONENTS
		this.audioHeadline.setFont(this.audioHeadline.getFont().deriveFont(Font.BOLD, 24.0f));
		// Boolean.parseBoolean returns true only for the text true, in any letter case, so a
		// missing or malformed setting leaves the box cleared.
		if ( Boolean.parseBoolean(settings.getSetting("sound-activated")) ) {
			this.audioSelectionSound.setSelected(true);
		}
		if ( Boolean.parseBoolean(settings.getSetting("sound-gui")) ) {
			this.audioSelectionSoundGUI.setSelected(true);
		}
		if ( Boolean.parseBoolean(settings.getSetting("sound-game")) ) {
			this.audioSelectionSoundGame.setSelected(true);
		}
		if ( Boolean.parseBoolean(settings.getSetting("sound-gameclick")) ) {
			this.audioSelectionSoundGameClick.setSelected(true);
		}
		if ( Boolean.parseBoolean(settings.getSetting("sound-gamechat")) ) {
			this.audioSelectionSoundGameChat.setSelected(true);
		}
		if ( Boolean.parseBoolean(settings.getSetting("sound-gamebackground")) ) {
			this.audioSelectionSoundGameBackground.setSelected(true);
		}
		if ( Boolean.parseBoolean(settings.getSetting("sound-gameend")) ) {
			this.audioSelectionSoundGameEnd.setSelected(true);
		}
		
		this.layout[2].createGridBagConstraints(this.audioIcon, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.audioHeadline, 1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.audioSelectionLabel, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.audioSelectionSound, 1, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		// Left insets of 4, 24 and 44 pixels indent each box by its level: first the master
		// switch, then the GUI and game switches, then the four game sounds under the game switch.
		this.layout[2].createGridBagConstraints(this.audioSelectionSoundGUI, 1, 3, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 24, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.audioSelectionSoundGame, 1, 4, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 24, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.audioSelectionSoundGameClick, 1, 5, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 44, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.audioSelectionSoundGameChat, 1, 6, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 44, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.audioSelectionSoundGameBackground, 1, 7, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 44, 4, 4), 0, 0);
		this.layout[2].createGridBagConstraints(this.audioSelectionSoundGameEnd, 1, 8, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 44, 4, 4), 0, 0);
		
		// SET LISTENER OF AUDIO COMPONENTS
		this.audioSelectionSound.addActionListener(new ActionListener() {
			// Each toggle of the master, GUI or game box reruns validateComponents, so the boxes
			// below follow the new state at once.
			public void actionPerformed(ActionEvent event)
			{
				validateComponents();
			}
		});
		this.audioSelectionSoundGUI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				validateComponents();
			}
		});
		this.audioSelectionSoundGame.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				validateComponents();
			}
		});
		this.audioSelectionSoundGameClick.addActionListener(new ActionListener() {
			// Click and chat sounds exclude background music: any action on this box, ticking or
			// unticking, clears background. For example, with background on, ticking click leaves
			// click on and background off. setSelected fires no ActionEvent, so clearing another
			// box does not run that box's listener in turn.
			public void actionPerformed(ActionEvent event)
			{
				audioSelectionSoundGameBackground.setSelected(false);
				validateComponents();
			}
		});
		this.audioSelectionSoundGameChat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				audioSelectionSoundGameBackground.setSelected(false);
				validateComponents();
			}
		});
		this.audioSelectionSoundGameBackground.addActionListener(new ActionListener() {
			// Background music in turn clears both click and chat on every action on it, even when
			// background is being unticked.
			public void actionPerformed(ActionEvent event)
			{
				audioSelectionSoundGameClick.setSelected(false);
				audioSelectionSoundGameChat.setSelected(false);
				validateComponents();
			}
		});
		this.audioSelectionSoundGameEnd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				validateComponents();
			}
		});
		
		
		this.tabs[2].add(this.audioIcon);
		this.tabs[2].add(this.audioHeadline);
		this.tabs[2].add(this.audioSelectionLabel);
		this.tabs[2].add(this.audioSelectionSound);
		this.tabs[2].add(this.audioSelectionSoundGUI);
		this.tabs[2].add(this.audioSelectionSoundGame);
		this.tabs[2].add(this.audioSelectionSoundGameClick);
		this.tabs[2].add(this.audioSelectionSoundGameChat);
		this.tabs[2].add(this.audioSelectionSoundGameBackground);
		this.tabs[2].add(this.audioSelectionSoundGameEnd);
		this.tabpane.addTab(settings.getLocalisation("audio"), this.tabs[2]);
		
		this.tabs[3] = new JPanel(this.layout[3]);
		this.colorIcon								= new JLabel(BitmapLoader.getIcon("Colors72x72.png"));
		this.colorHeadline 							= new JLabel(settings.getLocalisation("colors"));
		this.colorSelectionLabel					= new JLabel(settings.getLocalisation("color_type__remark"));
		this.colorSelectionBackgroundLabel			= new JLabel(settings.getLocalisation("background"));
		// Each picker starts from the color parsed from its hex setting. Close turns the picker's
		// current color back into a hex string under the same key.
		this.colorSelectionBackground				= new ColorPicker(this.window, settings.getLocalisation("select_color") + "...", ColorConverter.getColorFromHexString(settings.getSetting("colors-background")));
		this.colorSelectionInnerBackgroundLabel		= new JLabel(settings.getLocalisation("game_background"));
		this.colorSelectionInnerBackground			= new ColorPicker(this.window, settings.getLocalisation("select_color") + "...", ColorConverter.getColorFromHexString(settings.getSetting("colors-gamebackground")));
		this.colorSelectionInnerBorderLabel			= new JLabel(settings.getLocalisation("game_border"));
		this.colorSelectionInnerBorder				= new ColorPicker(this.window, settings.getLocalisation("select_color") + "...", ColorConverter.getColorFromHexString(settings.getSetting("colors-gameborder")));
		this.colorSelectionFieldsetBackgroundLabel	= new JLabel(settings.getLocalisation("fieldset_background"));
		this.colorSelectionFieldsetBackground		= new ColorPicker(this.window, settings.getLocalisation("select_color") + "...", ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldsetbackground")));
		this.colorSelectionFieldsetBorderLabel		= new JLabel(settings.getLocalisation("fieldset_border"));
		this.colorSelectionFieldsetBorder			= new ColorPicker(this.window, settings.getLocalisation("select_color") + "...", ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldsetborder")));
		this.colorSelectionFieldBackgroundLabel		= new JLabel(settings.getLocalisation("field_background"));
		this.colorSelectionFieldBackground			= new ColorPicker(this.window, settings.getLocalisation("select_color") + "...", ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldbackground")));
		this.colorSelectionFieldBorderLabel			= new JLabel(settings.getLocalisation("field_border"));
		this.colorSelectionFieldBorder				= new ColorPicker(this.window, settings.getLocalisation("select_color") + "...", ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldborder")));
		
		// INITIALIZE COLOR COMPONENTS
		this.colorHeadline.setFont(this.colorHeadline.getFont().deriveFont(Font.BOLD, 24.0f));
		
		// Each color row puts its label in column 1, stretched across the width, and its picker in
		// column 2 at the picker's own size.
		this.layout[3].createGridBagConstraints(this.colorIcon, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorHeadline, 1, 0, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionLabel, 1, 1, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		
		this.layout[3].createGridBagConstraints(this.colorSelectionBackgroundLabel, 1, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionBackground, 2, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionInnerBackgroundLabel, 1, 3, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionInnerBackground, 2, 3, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionInnerBorderLabel, 1, 4, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionInnerBorder, 2, 4, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionFieldsetBackgroundLabel, 1, 5, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionFieldsetBackground, 2, 5, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionFieldsetBorderLabel, 1, 6, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionFieldsetBorder, 2, 6, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionFieldBackgroundLabel, 1, 7, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionFieldBackground, 2, 7, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionFieldBorderLabel, 1, 8, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[3].createGridBagConstraints(this.colorSelectionFieldBorder, 2, 8, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		
		this.tabs[3].add(this.colorIcon);
		this.tabs[3].add(this.colorHeadline);
		this.tabs[3].add(this.colorSelectionLabel);
		this.tabs[3].add(this.colorSelectionBackgroundLabel);
		this.tabs[3].add(this.colorSelectionBackground);
		this.tabs[3].add(this.colorSelectionInnerBackgroundLabel);
		this.tabs[3].add(this.colorSelectionInnerBackground);
		this.tabs[3].add(this.colorSelectionInnerBorderLabel);
		this.tabs[3].add(this.colorSelectionInnerBorder);
		this.tabs[3].add(this.colorSelectionFieldsetBackgroundLabel);
		this.tabs[3].add(this.colorSelectionFieldsetBackground);
		this.tabs[3].add(this.colorSelectionFieldsetBorderLabel);
		this.tabs[3].add(this.colorSelectionFieldsetBorder);
		this.tabs[3].add(this.colorSelectionFieldBackgroundLabel);
		this.tabs[3].add(this.colorSelectionFieldBackground);
		this.tabs[3].add(this.colorSelectionFieldBorderLabel);
		this.tabs[3].add(this.colorSelectionFieldBorder);
		this.tabpane.addTab(settings.getLocalisation("game"), this.tabs[3]);
		
		this.tabs[4] = new JPanel(this.layout[4]);
		this.networkIcon							= new JLabel(BitmapLoader.getIcon("Network72x72.png"));
		this.networkHeadline 						= new JLabel(settings.getLocalisation("proxy"));
		this.networkSelectionLabel					= new JLabel(settings.getLocalisation("proxy_type__remark"));
		this.networkSelection						= new ButtonGroup();
		this.networkSelectionNoproxy				= new JRadioButton(settings.getLocalisation("proxy_type_noproxy__remark"));
		this.networkSelectionProxy					= new JRadioButton(settings.getLocalisation("proxy_type_proxy__remark"));
		// The proxy value is handled as one string, host and port joined by a colon, both in
		// setValue below and through HostSelector.split in close.
		this.networkProxy							= new HostSelector(true, settings.getLocalisation("proxy") + ":", true, settings.getLocalisation("port") + ":", HostSelector.HOST_AND_PORT);
		this.networkPortInfo						= new JLabel("<html><b>" + settings.getLocalisation("note") + ":</b> " + settings.getLocalisation("proxy_type_info__remark") + "</html>");
		
		// INITIALIZE NETWORK COMPONENTS
		this.networkHeadline.setFont(this.networkHeadline.getFont().deriveFont(Font.BOLD, 24.0f));
		this.networkSelection.add(this.networkSelectionNoproxy);
		this.networkSelection.add(this.networkSelectionProxy);
		// The enabled state must be set here as well as in the listeners, because setSelected
		// fires no ActionEvent and so does not run them.
		if ( Boolean.parseBoolean(settings.getSetting("proxy-taken")) ) {
			this.networkSelectionProxy.setSelected(true);
			this.networkProxy.setEnabled(true);
		} else {
			this.networkSelectionNoproxy.setSelected(true);
			this.networkProxy.setEnabled(false);
		}
		// Host and port are joined with a colon into one value. For example, host cachehost and
		// port 3128 give cachehost:3128.
		this.networkProxy.setValue(settings.getSetting("proxy-0host") + ":" + settings.getSetting("proxy-0port"));
		
		this.layout[4].createGridBagConstraints(this.networkIcon, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[4].createGridBagConstraints(this.networkHeadline, 1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[4].createGridBagConstraints(this.networkSelectionLabel, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[4].createGridBagConstraints(this.networkSelectionNoproxy, 1, 2, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[4].createGridBagConstraints(this. networkSelectionProxy, 1, 3, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[4].createGridBagConstraints(this.networkProxy, 1, 4, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		this.layout[4].createGridBagConstraints(this.networkPortInfo, 1, 5, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 1.0, 0.0, new Insets(4, 4, 4, 4), 0, 0);
		
		// SET LISTENER OF NETWORK COMPONENTS
		this.networkSelectionNoproxy.addActionListener(new ActionListener() {
			// Only the enabled state changes. The entered host and port stay in the field and are
			// still saved on close.
			public void actionPerformed(ActionEvent event)
			{
				networkProxy.setEnabled(false);
			}
		});
		this.networkSelectionProxy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				networkProxy.setEnabled(true);
			}
		});
		
		this.tabs[4].add(this.networkIcon);
		this.tabs[4].add(this.networkHeadline);
		this.tabs[4].add(this.networkSelectionLabel);
		this.tabs[4].add(this.networkSelectionNoproxy);
		this.tabs[4].add(this.networkSelectionProxy);
		this.tabs[4].add(this.networkProxy);
		this.tabs[4].add(this.networkPortInfo);
		this.tabpane.addTab(settings.getLocalisation("network"), this.tabs[4]);
		
		frame.add(this.tabpane, BorderLayout.CENTER);
		this.window.add(frame, BorderLayout.CENTER);
		
		JPanel bottom = new JPanel();
		// This button, the title bar close box and the Escape key all lead to the same close
		// method.
		JButton close = new JButton(settings.getLocalisation("close"));
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				close(settings);
			}
		});
		bottom.add(close);
		this.window.add(bottom, BorderLayout.SOUTH);
		
		// INITIALIZE COMPONENTS
		validateComponents();
		
		// Must run before setVisible, because for a modal dialog that call blocks until the dialog
		// is disposed; anything placed after it would run only once the settings were already
		// saved. The validateComponents call just above likewise sets the audio enabled states
		// from the loaded values before the user sees them.
		initializeShortCuts(settings);
		// Blocks here until close disposes the dialog.
		this.window.setVisible(true);
	}
	
	
	
	/**
	 * Derives only the enabled state of the audio boxes from the master and game switches. It
	 * never changes a selection, so a disabled box keeps its tick and close still saves it. For
	 * example, with master off and game and click on, all six sub-boxes are disabled, yet
	 * sound-game and sound-gameclick are saved as true.
	 */
	private void validateComponents()
	{
		if ( this.audioSelectionSound.isSelected() ) {
			this.audioSelectionSoundGUI.setEnabled(true);
			this.audioSelectionSoundGame.setEnabled(true);
			// The four game sounds need both switches. With master on and game off, they are
			// disabled even if ticked.
			if ( this.audioSelectionSoundGame.isSelected() ) {
				this.audioSelectionSoundGameClick.setEnabled(true);
				this.audioSelectionSoundGameChat.setEnabled(true);
				this.audioSelectionSoundGameBackground.setEnabled(true);
				this.audioSelectionSoundGameEnd.setEnabled(true);
			} else {
				this.audioSelectionSoundGameClick.setEnabled(false);
				this.audioSelectionSoundGameChat.setEnabled(false);
				this.audioSelectionSoundGameBackground.setEnabled(false);
				this.audioSelectionSoundGameEnd.setEnabled(false);
			}
		} else {
			this.audioSelectionSoundGUI.setEnabled(false);
			this.audioSelectionSoundGame.setEnabled(false);
			this.audioSelectionSoundGameClick.setEnabled(false);
			this.audioSelectionSoundGameChat.setEnabled(false);
			this.audioSelectionSoundGameBackground.setEnabled(false);
			this.audioSelectionSoundGameEnd.setEnabled(false);
		}
	}
	
	
	/**
	 * Shared exit path: it warns when a restart is needed, disposes the dialog, copies each
	 * control's value into settings and saves once at the end. The warning appears while the
	 * dialog still exists, so the dialog can serve as its parent. The values are read after
	 * dispose, which releases the window's native resources but leaves the state of the Swing
	 * components in place.
	 */
	private void close(Settings settings)
	{
		// Only the language box sets restartNecessary, so a theme, audio, color or proxy change
		// alone gives no warning.
		if ( this.restartNecessary ) {
			JOptionPane.showMessageDialog(window, settings.getLocalisation("restart_necessary__remark"), settings.getLocalisation("warning"), JOptionPane.WARNING_MESSAGE);
		}
		
		this.window.dispose();
		// The index must match the item order added in the constructor. An index of -1 or any
		// value outside 0 to 3 matches no case and leaves gui-language unchanged.
		switch ( localeSelection.getSelectedIndex() ) {
			case 0:
				settings.setSetting("gui-language", "english");
				break;
			case 1:
				settings.setSetting("gui-language", "french");
				break;
			case 2:
				settings.setSetting("gui-language", "german");
				break;
			case 3:
				settings.setSetting("gui-language", "latin");
				break;
		}
		
		// No theme button is selected only when the stored theme matched none and the user never
		// picked one; gui-theme is then not written.
		if ( this.themeSelectionBlack.isSelected() ) {
			settings.setSetting("gui-theme", "black");
		} else if ( this.themeSelectionSilver.isSelected() ) {
			settings.setSetting("gui-theme", "silver");
		} else if ( this.themeSelectionGreen.isSelected() ) {
			settings.setSetting("gui-theme", "green");
		} else if ( this.themeSelectionRed.isSelected() ) {
			settings.setSetting("gui-theme", "red");
		} else if ( this.themeSelectionBlue.isSelected() ) {
			settings.setSetting("gui-theme", "blue");
		}
		
		// Sub-box values are saved as ticked even when disabled, so the stored flags keep the
		// user's choices under a switched-off parent.
		settings.setSetting("sound-activated", String.valueOf(this.audioSelectionSound.isSelected()));
		settings.setSetting("sound-gui", String.valueOf(this.audioSelectionSoundGUI.isSelected()));
		// Only the effective GUI sound state goes to LookAndFeelSetter, and master off forces
		// false. For example, master off with GUI on saves sound-gui as true but calls
		// setSound(false).
		if ( this.audioSelectionSound.isSelected() ) {
			LookAndFeelSetter.setSound(this.audioSelectionSoundGUI.isSelected());
		} else {
			LookAndFeelSetter.setSound(false);
		}
		settings.setSetting("sound-game", String.valueOf(this.audioSelectionSoundGame.isSelected()));
		settings.setSetting("sound-gameclick", String.valueOf(this.audioSelectionSoundGameClick.isSelected()));
		settings.setSetting("sound-gamechat", String.valueOf(this.audioSelectionSoundGameChat.isSelected()));
		settings.setSetting("sound-gamebackground", String.valueOf(this.audioSelectionSoundGameBackground.isSelected()));
		settings.setSetting("sound-gameend", String.valueOf(this.audioSelectionSoundGameEnd.isSelected()));
		
		// Colors are stored as hex strings, the same form the constructor parses with
		// getColorFromHexString.
		settings.setSetting("colors-background", ColorConverter.getHexStringFromColor(this.colorSelectionBackground.getColor()));
		settings.setSetting("colors-gamebackground", ColorConverter.getHexStringFromColor(this.colorSelectionInnerBackground.getColor()));
		settings.setSetting("colors-gameborder", ColorConverter.getHexStringFromColor(this.colorSelectionInnerBorder.getColor()));
		settings.setSetting("colors-fieldsetbackground", ColorConverter.getHexStringFromColor(this.colorSelectionFieldsetBackground.getColor()));
		settings.setSetting("colors-fieldsetborder", ColorConverter.getHexStringFromColor(this.colorSelectionFieldsetBorder.getColor()));
		settings.setSetting("colors-fieldbackground", ColorConverter.getHexStringFromColor(this.colorSelectionFieldBackground.getColor()));
		settings.setSetting("colors-fieldborder", ColorConverter.getHexStringFromColor(this.colorSelectionFieldBorder.getColor()));
		
		// One of the two buttons is selected by the time this runs, so in practice one of these
		// branches writes proxy-taken.
		if ( this.networkSelectionNoproxy.isSelected() ) {
			settings.setSetting("proxy-taken", "false");
		} else if ( this.networkSelectionProxy.isSelected() ) {
			settings.setSetting("proxy-taken", "true");
		}
		// The proxy value is split into host and port the way HostSelector reads it back. For
		// example, "proxy.local:8080" stores host "proxy.local" and port "8080".
		String[] proxy = HostSelector.split(this.networkProxy.getValue());
		// Host and port are saved even when no proxy is chosen, so the next dialog opens with the
		// same values in the proxy field.
		settings.setSetting("proxy-0host", proxy[0]);
		settings.setSetting("proxy-0port", proxy[1]);
		
		// Called once, after every setSetting above, so the saved state includes each value from
		// this dialog.
		settings.saveSettings();
	}
	
	
	/**
	 * Binds Escape to close on the dialog's root pane. WHEN_IN_FOCUSED_WINDOW makes the binding
	 * fire whichever component inside the dialog has focus.
	 */
	private void initializeShortCuts(final Settings settings)
	{
		InputMap inputmap	= this.window.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionmap	= this.window.getRootPane().getActionMap();
		
		inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		// The shared name close links the key stroke in the input map to this action in the action
		// map.
		actionmap.put("close", new AbstractAction() {
			// AbstractAction is Serializable, hence the version id.
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event)
			{
				close(settings);
			}
		});
	}
	
}
