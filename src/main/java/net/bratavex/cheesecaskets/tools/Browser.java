package net.bratavex.cheesecaskets.tools;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Class to open links in the user's browser or mail program.
 */
public class Browser {

	/**
	 * Opens the given http or mailto link.
	 * @param url The link to open.
	 */
	public static void open(final String url) {
		// mailto links go to the mail program, all others to the browser; where the platform
		// doesn't support that action, the desktop's opener command gets the link.
		final Desktop.Action action = url.startsWith("mailto:") ? Desktop.Action.MAIL : Desktop.Action.BROWSE;
		try {
			// An unparsable link throws URISyntaxException, which is only printed.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action)) {
				if (action == Desktop.Action.MAIL)
					Desktop.getDesktop().mail(new URI(url));
				else
					Desktop.getDesktop().browse(new URI(url));
			} else {
				// The link goes unparsed to xdg-open, whose exit isn't awaited. If the command
				// can't start, the IOException below is printed.
				new ProcessBuilder("xdg-open", url).inheritIO().start();
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		} catch (URISyntaxException exception) {
			exception.printStackTrace();
		}
	}
}
