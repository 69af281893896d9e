package net.bratavex.cheesecaskets.tools;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/**
 * Class to load images.
 */
public class BitmapLoader {

	/**
	 * Get and return the wanted bitmap Image.
	 * @param name The name of the image.
	 * @return The image as an image object.
	 */
	public static Image getImage(final String name) {
		// The name is appended to a fixed folder resolved from the classpath root by the system
		// class loader, so it may include subfolders.
		return Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("net/bratavex/cheesecaskets/resources/images/" + name));
	}

	/**
	 * Get and return the wanted bitmap ImageIcon.
	 * @param name The name of the image.
	 * @return the Image as an image icon.
	 */
	public static ImageIcon getIcon(final String name) {
		// Uses the same folder as getImage, so both methods find the same files for a given name.
		return new ImageIcon(ClassLoader.getSystemResource("net/bratavex/cheesecaskets/resources/images/" + name));
	}
}
