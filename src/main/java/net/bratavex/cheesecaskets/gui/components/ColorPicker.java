package net.bratavex.cheesecaskets.gui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
 * Simple Color Picker component, which displays a filled rectangle<br>
 * <br>
 * Basically its an icon, which is the color picker dialogs initiator
 * 
 */
public class ColorPicker extends JButton {

	private static final long serialVersionUID = 1L;
	private Color newColor;
	private Color currentColor;
	
	/**
	 * The creates a color picker icon which is the dialogs initiator
	 * 
	 * @param parent	The gui's owner
	 * @param title		The dialogs title
	 * @param oldColor	The initial color
	 */
	public ColorPicker(final JDialog parent, final String title, Color oldColor) {
		this.currentColor = oldColor;
		this.setIcon(new ColorIcon());
		this.setMinimumSize(new Dimension(32, 32));
		
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// showDialog returns null when the user cancels; the current color is then kept.
				newColor = JColorChooser.showDialog(parent, title, currentColor);
				if (newColor != null)
					 ColorPicker.this.setColor(newColor);
			}
		});
	}
	
	/**
	 * Sets the current display color of the colors icon
	 * 
	 * @param color	The new color, e.g. new Color(Red, Green, Blue, Alpha)
	 */
	public void setColor(Color color) {
		this.currentColor = color;
		this.repaint();
	}
	
	/**
	 * Returns the current color of the color picker icon
	 * 
	 * @return Color The current display color of the icon
	 */
	public Color getColor() {
		return this.currentColor;
	}
	
	public Dimension getPreferredSize() {
		return this.getMinimumSize();
	}
	
	/**
	 * Its size follows the button's preferred size, which is the minimum size, 32x32 by default.
	 */
	class ColorIcon implements Icon {
		
		public int getIconHeight() {
			return ColorPicker.this.getPreferredSize().height;
		}

		public int getIconWidth() {
			return ColorPicker.this.getPreferredSize().width;
		}

		public void paintIcon(Component component, Graphics graphics, int x, int y) {
			graphics.setColor(currentColor);
			// This leaves a 5 pixel margin on each side; for example, at 32x32 it fills a 22x22
			// square.
			graphics.fillRect(x+5, y+5, this.getIconWidth()-10, this.getIconHeight()-10);
		}
	}
}
