/*
 * Checks three things. A first Settings in an empty temporary home writes the defaults. A saved
 * language change is read back by a new Settings and switches the localised texts. Every
 * translation file holds exactly the English keys and a non-empty mnemonic for each of the four
 * menus.
 */
package net.bratavex.cheesecaskets.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;

public class SettingsTest {

	@Test
	public void firstStartWritesTheDefaultsAndALaterStartReadsThemBack() throws Exception {
		SwingHelper.temporaryHome();
		Settings first = SwingHelper.settings();
		assertEquals("black", SwingHelper.storedSettings().getProperty("gui-theme"));
		// The first player's default name is the system user name.
		assertEquals(System.getProperty("user.name"), SwingHelper.storedSettings().getProperty("multiplayer-0player1"));
		assertEquals("New game", first.getLocalisation("new_game"));

		first.setSetting("gui-language", "german");
		first.saveSettings();
		// The second Settings reads the same file under the same user.home, so it sees the saved
		// language.
		Settings later = SwingHelper.settings();
		assertEquals("german", later.getSetting("gui-language"));
		assertEquals("Neues Spiel", later.getLocalisation("new_game"));
	}

	@Test
	public void everyLanguageHoldsEveryKeyOfEnglish() throws Exception {
		Properties english = language("English");
		for (String name : new String[] {"French", "German", "Latin"}) {
			Properties other = language(name);
			// Comparing whole key sets catches extra keys as well as missing ones.
			assertEquals(name, english.keySet(), other.keySet());
			for (String menu : new String[] {"game", "view", "settings", "help"})
				assertFalse(name, other.getProperty(menu + "__mnemonic").isEmpty());
		}
	}

	private static Properties language(String name) throws IOException {
		Properties language = new Properties();
		try (InputStream input = ClassLoader.getSystemResourceAsStream("net/bratavex/cheesecaskets/resources/languages/" + name + ".properties")) {
			language.load(input);
		}
		return language;
	}
}
