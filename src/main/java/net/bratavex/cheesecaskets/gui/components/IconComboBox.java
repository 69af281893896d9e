package net.bratavex.cheesecaskets.gui.components;

import javax.swing.JComboBox;

import net.bratavex.cheesecaskets.tools.BitmapLoader;

/**
 * Simple wrapper for combo box item list
 * 
 */
public class IconComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Simple a wrapper to implement image holding combo box from <br>
	 * icons, which have been loaded with the {@link BitmapLoader}.<br>
	 * <br>
	 * Thus, this image can displayed here.
	 * <br>
	 * @param image	The image icon name, which is exact equal to the name in the properties file <br>
	 * of the {@link BitmapLoader}
	 * @param name	The name of the combo box item
	 */
	public void addItem(String image, String name) {
		// The item is an HTML string holding the icon's string form as the image source, so the
		// picture shows only if that string is a usable URL.
		this.addItem("<html><table cellpadding=2 cellspacing=0><tr><td><img src=\""+BitmapLoader.getIcon(image) + "\"></td><td>" + name + "</td></tr></table></html>");
	}
}
