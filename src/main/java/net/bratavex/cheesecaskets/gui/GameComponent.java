package net.bratavex.cheesecaskets.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.tools.ColorConverter;

/**
 * Component that shows the surface of a running game
 * 
 */
public class GameComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	// Settings
	private Settings settings;

	// Layout
	private CardLayout layout;
	// Sub-components
	private JLabel placeholder;
	private JPanel frame;
	private JPanel holder;
	private JPanel game;
	private JPanel setHolder;
	private JPanel fieldHolder;
	private JPanel[][] area;
	private JPanel[][][][] field;

	// Status of the component
	private boolean gameIsVisible;

	/**
	 * Default constructor
	 * 
	 * @param settings
	 */
	public GameComponent(Settings settings) {
		this.settings = settings;
		rebuildUI();
	}

	/**
	 * Gets the field that matches the given event source
	 * 
	 * @param source
	 * @return JPanel field
	 */
	private JPanel getField(Object source) {
		// Process all fields
		for (int h0 = 0; h0 < 5; h0++) {
			for (int v0 = 0; v0 < 5; v0++) {
				for (int h1 = 0; h1 < 3; h1++) {
					for (int v1 = 0; v1 < 3; v1++) {
						// Check if the source is this field
						if (field[h0][v0][h1][v1].equals(source)) {
							return field[h0][v0][h1][v1];
						}
					}
				}
			}
		}
		// Reached when the source is not one of the current fields, for example one from before a
		// rebuild; hover() would then throw a NullPointerException.
		return null;
	}

	/**
	 * Fired while hovering over a field
	 * 
	 * @param source
	 */
	private void hover(Object source) {
		// The highlight is reset in mouseExited, when the pointer leaves the field.
		getField(source).setBackground(Color.BLACK);
	}

	/**
	 * Switches between game and placeholder mode
	 * 
	 * @param game
	 */
	public void switchGameMode(boolean game) {
		// Rebuild, in case of new settings
		rebuildUI();

		// Check, for correct card flipping
		if ((!this.gameIsVisible && game) || (this.gameIsVisible && !game)) {
			// A CardLayout with two cards, so next() toggles between the placeholder and the game.
			this.layout.next(this.frame);
		}

		// Remember what status the component has
		this.gameIsVisible = game;
	}

	/**
	 * Rebuilds the UI components in accordance with the current settings
	 */
	private void rebuildUI() {
		// Clean up panel, to avoid duplicates
		this.removeAll();

		// Init as placeholder mode
		this.gameIsVisible = false;

		setLayout(new BorderLayout());
		setBackground(Color.WHITE);

		// Layout
		layout = new CardLayout();

		// Frame around placeholder and field
		frame = new JPanel(layout);
		frame.setForeground(Color.BLACK);
		frame.setBackground(Color.WHITE);
		// Placeholder
		placeholder = new JLabel(settings.getLocalisation("new_game__remark"), JLabel.CENTER);
		placeholder.setForeground(Color.BLACK);

		// Game holder creation
		holder = new JPanel(new BorderLayout());
		// Main panel creation
		game = new JPanel(new GridLayout(5, 5));

		// Auxiliary array for sets (sending group)
		area = new JPanel[5][5];
		// Array for individual player's fields (move group)
		field = new JPanel[5][5][3][3];
		// Builds a 5x5 grid of sets, each holding 3x3 fields, for 225 fields in all.
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 5; y++) {
				// Auxiliary container for each player's set of fields
				setHolder = new JPanel(new GridLayout());
				// The outer border uses the game background colour, so it shows as a 5 px gap
				// between neighbouring sets.
				setHolder.setBorder(BorderFactory.createLineBorder(ColorConverter.getColorFromHexString(settings.getSetting("colors-gamebackground")), 5));

				// Auxiliary set for player's fields
				area[x][y] = new JPanel(new GridLayout(3, 3));
				area[x][y].setBorder(BorderFactory.createLineBorder(ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldsetborder"))));
				area[x][y].setBackground(ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldsetbackground")));

				// Actual move area
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						// Auxiliary container for each fields
						fieldHolder = new JPanel(new GridLayout());
						// The border uses the set background colour, giving a 2 px gap between
						// fields inside a set.
						fieldHolder.setBorder(BorderFactory.createLineBorder(ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldsetbackground")), 2));

						// Field creation
						field[x][y][i][j] = new JPanel();
						field[x][y][i][j].setBorder(BorderFactory.createLineBorder(ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldborder"))));
						field[x][y][i][j].setBackground(ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldbackground")));
						// Added MouseListener for field highlighting
						field[x][y][i][j].addMouseListener(new MouseListener() {
							public void mouseClicked(MouseEvent e) {
							}

							public void mouseEntered(MouseEvent e) {
								hover(e.getSource());
							}

							public void mouseExited(MouseEvent e) {
								((JPanel) e.getSource()).setBackground(ColorConverter.getColorFromHexString(settings.getSetting("colors-fieldbackground")));
							}

							public void mousePressed(MouseEvent e) {
							}

							public void mouseReleased(MouseEvent e) {
							}
						});

						// Fill sets with fields
						fieldHolder.add(field[x][y][i][j]);
						area[x][y].add(fieldHolder);
					}
				}
				// Fill area with sets
				setHolder.add(area[x][y]);
				game.add(setHolder);
			}
		}
		// The background outside the actual game
		holder.setBorder(BorderFactory.createLineBorder(ColorConverter.getColorFromHexString(settings.getSetting("colors-background")), 10));
		// Actual game field with border
		game.setBorder(BorderFactory.createLineBorder(ColorConverter.getColorFromHexString(settings.getSetting("colors-gameborder")), 5));
		game.setBackground(ColorConverter.getColorFromHexString(settings.getSetting("colors-gamebackground")));

		// Add the game holder (with the actual game)
		holder.add(game, BorderLayout.CENTER);

		// Add subcomponents to current panel
		// Add game holder
		frame.add(holder, BorderLayout.CENTER);
		// Add placeholder
		frame.add(placeholder, BorderLayout.CENTER);
		// Add both to main panel
		add(frame, BorderLayout.CENTER);

		// Show the placeholder instead of the game holder (at startup)
		layout.next(frame);
	}

	/**
	 * Preferred size for this component
	 */
	public Dimension getPreferredSize() {
		// A fixed preferred size; the 5x5 grid scales to whatever space the parent layout actually
		// gives it.
		return new Dimension(500, 300);
	}

}
