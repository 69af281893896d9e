/*
 * Turns the characters held by a Swing password field into a String by appending them one by one
 * in their field order.
 */
package net.bratavex.cheesecaskets.tools;

import javax.swing.JPasswordField;

/**
 * Class to read password fields.
 */
public class JPasswordFieldReader {
	public static String fetchPassword(final JPasswordField passwordField) {
		final char[] passwordChars = passwordField.getPassword();
		String passwordString = "";

		// If the field holds no characters, the loop is skipped and the starting value is returned
		// unchanged.
		for(int i = 0; i < passwordChars.length; i ++) {
			passwordString += passwordChars[i];
		}

		return passwordString;
	}
}
