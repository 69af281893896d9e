package net.bratavex.cheesecaskets.tools;

import java.awt.Color;

/**
 * Class to convert colors from and to the six hex digits stored in the settings.
 */
public class ColorConverter {

	/**
	 * @param hex The color as six hex digits, e.g. "ffff99".
	 * @return The color.
	 */
	public static Color getColorFromHexString(final String hex) {
		// Only the low 24 bits count, and the result is opaque.
		return new Color(Integer.parseInt(hex, 16));
	}

	/**
	 * @param color The color.
	 * @return The color as six lower case hex digits, e.g. "ffff99".
	 */
	public static String getHexStringFromColor(final Color color) {
		// The mask drops alpha and %06x pads to six digits, so pure blue gives "0000ff".
		return String.format("%06x", color.getRGB() & 0xffffff);
	}
}
