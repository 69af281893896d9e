package net.bratavex.cheesecaskets.gui.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

import net.bratavex.cheesecaskets.tools.BitmapLoader;

/**
 * Simple component which displays an image in its full size.
 * 
 */
public class BitmapComponent extends JComponent {

	private static final long serialVersionUID = 1L;
	private Image image;

	/**
	 * @param imageName	The name of the image, which is loaded with the {@link BitmapLoader}
	 */
	public BitmapComponent(String imageName) {
		// ImageIcon loads the image fully, so getPreferredSize gets its real width and height.
		this.image = BitmapLoader.getIcon(imageName).getImage();
	}

	public Dimension getPreferredSize() {
		return new Dimension(this.image.getWidth(this), this.image.getHeight(this));
	}

	protected void paintComponent(Graphics graphics) {
		// The image is drawn unscaled from the top left corner.
		graphics.drawImage(this.image, 0, 0, this);
	}
}
