/*
 * Drives the settings window through its controls from handlers that run once it is shown, closes
 * it, then checks the stored settings. The first test sets language, theme, sounds, a colour and a
 * proxy, and expects a message dialog on Close. The second checks that a host typed with a
 * trailing colon is kept as typed and that the window opens again with it. The third gives the
 * avatar chooser a text file and expects an error and a second chooser. It then gives an image,
 * whose bytes must be copied into the home directory.
 */
package net.bratavex.cheesecaskets.gui;

import static net.bratavex.cheesecaskets.SwingHelper.all;
import static net.bratavex.cheesecaskets.SwingHelper.button;
import static net.bratavex.cheesecaskets.SwingHelper.find;
import static net.bratavex.cheesecaskets.SwingHelper.onEdt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;
import org.jvnet.substance.skin.SubstanceEmeraldDuskLookAndFeel;

import net.bratavex.cheesecaskets.SwingHelper;
import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.gui.components.AvatarSelector;
import net.bratavex.cheesecaskets.gui.components.ColorPicker;
import net.bratavex.cheesecaskets.gui.components.HostSelector;
import net.bratavex.cheesecaskets.gui.components.IconComboBox;

public class SettingsWindowTest {

	@Test(timeout = 30000)
	public void closingStoresTheChosenLanguageThemeSoundsColoursAndProxy() throws Exception {
		SwingHelper.temporaryHome();
		final Settings settings = SwingHelper.settings();
		// Set by the nested handler when a message dialog appears on Close; the test fails if no
		// such dialog shows.
		final boolean[] restartNote = new boolean[1];
		SwingHelper.whenShown(IconComboBox.class, dialog -> {
			// Index 2 of the language list is stored as german.
			find(dialog, IconComboBox.class, 0).setSelectedIndex(2);
			// The green theme is stored as green and is expected to switch the look and feel to
			// the skin checked below.
			button(dialog, "Green").doClick();
			// background music clears the click and chat sounds
			button(dialog, "Background music").doClick();
			// Armed before the colour picker is clicked, because the chooser it opens has to be
			// driven by a handler that is already waiting.
			SwingHelper.whenShown(JColorChooser.class, chooser -> {
				find(chooser, JColorChooser.class, 0).setColor(new Color(0x123456));
				button(chooser, "OK").doClick();
			});
			// The second colour picker sets colors-gamebackground; the other colour is left
			// unchanged and is still 404040 below.
			find(dialog, ColorPicker.class, 1).doClick();
			button(dialog, "Connect through a proxy").doClick();
			// A host and port given as one string are stored separately as proxy-0host and
			// proxy-0port.
			find(dialog, HostSelector.class, 0).setValue("127.0.0.1:3128");
			// Armed before Close, which is expected to raise a message dialog; OK dismisses it so
			// the window can finish closing.
			SwingHelper.whenShown(JOptionPane.class, note -> {
				restartNote[0] = true;
				find(note, JOptionPane.class, 0).setValue(JOptionPane.OK_OPTION);
			});
			button(dialog, "Close").doClick();
		});
		onEdt(() -> new SettingsWindow(settings, (JFrame) null));

		assertTrue(restartNote[0]);
		assertTrue(UIManager.getLookAndFeel() instanceof SubstanceEmeraldDuskLookAndFeel);
		Properties stored = SwingHelper.storedSettings();
		assertEquals("german", stored.getProperty("gui-language"));
		assertEquals("green", stored.getProperty("gui-theme"));
		assertEquals("true", stored.getProperty("sound-gamebackground"));
		assertEquals("false", stored.getProperty("sound-gameclick"));
		assertEquals("false", stored.getProperty("sound-gamechat"));
		assertEquals("123456", stored.getProperty("colors-gamebackground"));
		assertEquals("404040", stored.getProperty("colors-background"));
		assertEquals("true", stored.getProperty("proxy-taken"));
		assertEquals("127.0.0.1", stored.getProperty("proxy-0host"));
		assertEquals("3128", stored.getProperty("proxy-0port"));
	}

	@Test(timeout = 30000)
	public void aProxyHostTypedWithAColonIsStoredWholeAndTheWindowOpensAgain() throws Exception {
		SwingHelper.temporaryHome();
		final Settings settings = SwingHelper.settings();
		SwingHelper.whenShown(IconComboBox.class, dialog -> {
			HostSelector proxy = find(dialog, HostSelector.class, 0);
			proxy.setValue("127.0.0.1:3128");
			// Only the host field is overwritten, with a trailing colon: the host must be stored
			// exactly as typed, and the port must keep 3128.
			find(proxy, JTextField.class, 0).setText("127.0.0.1:");
			button(dialog, "Close").doClick();
		});
		onEdt(() -> new SettingsWindow(settings, (JFrame) null));
		assertEquals("127.0.0.1:", settings.getSetting("proxy-0host"));
		assertEquals("3128", settings.getSetting("proxy-0port"));

		// Reopening with the stored colon host must still work; this handler only closes the
		// window.
		SwingHelper.whenShown(IconComboBox.class, dialog -> button(dialog, "Close").doClick());
		onEdt(() -> new SettingsWindow(settings, (JFrame) null));
	}

	@Test(timeout = 30000)
	public void theAvatarTakesAnImageAndAsksAgainAfterAnotherFileType() throws Exception {
		File home = SwingHelper.temporaryHome();
		final Settings settings = SwingHelper.settings();
		final File text = new File(home, "notes.txt");
		Files.write(text.toPath(), "no image".getBytes());
		final File image = new File(home, "face.png");
		// A blank 4x4 PNG is enough, since any readable image will do and only its bytes are
		// compared with the stored avatar.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
		final boolean[] error = new boolean[1];
		SwingHelper.whenShown(IconComboBox.class, dialog -> {
			// Handlers nest in the order the dialogs appear: the first chooser, the error message,
			// the second chooser, and then a handler that closes the settings window.
			SwingHelper.whenShown(JFileChooser.class, chooser -> {
				SwingHelper.whenShown(JOptionPane.class, message -> {
					error[0] = true;
					SwingHelper.whenShown(JFileChooser.class, again -> {
						SwingHelper.whenShown(IconComboBox.class, settingsWindow -> button(settingsWindow, "Close").doClick());
						find(again, JFileChooser.class, 0).setSelectedFile(image);
						find(again, JFileChooser.class, 0).approveSelection();
					});
					// OK on the error must bring up a second chooser, which is armed just above.
					find(message, JOptionPane.class, 0).setValue(JOptionPane.OK_OPTION);
				});
				find(chooser, JFileChooser.class, 0).setSelectedFile(text);
				find(chooser, JFileChooser.class, 0).approveSelection();
			});
			find(dialog, AvatarSelector.class, 0).doClick();
		});
		onEdt(() -> new SettingsWindow(settings, (JFrame) null));

		assertTrue(error[0]);
		assertEquals("true", settings.getSetting("avatar-taken"));
		// The avatar must be stored byte for byte as .cheesecaskets/avatar.image under the home
		// directory.
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(home, ".cheesecaskets/avatar.image").toPath()));
	}
}
