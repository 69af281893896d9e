/*
 * Opens a document window for each third-party entry and checks that its text pane loaded the page
 * named by the entry's link, then closes it with Escape pressed in the text.
 */
package net.bratavex.cheesecaskets.gui;

import static net.bratavex.cheesecaskets.SwingHelper.find;
import static net.bratavex.cheesecaskets.SwingHelper.onEdt;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JEditorPane;

import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;
import net.bratavex.cheesecaskets.core.Info;
import net.bratavex.cheesecaskets.core.Settings;

public class DocumentWindowTest {

	@Test(timeout = 10000)
	public void everyThirdPartyLinkOpensItsPageAndEscapeInTheTextCloses() throws Exception {
		SwingHelper.temporaryHome();
		final Settings settings = SwingHelper.settings();
		for (final String[] party : Info.THIRD_PARTYS) {
			// One-element array so the handler, which runs while the dialog is shown, can pass the
			// loaded page back to the test.
			final String[] page = new String[1];
			SwingHelper.whenShown(JEditorPane.class, dialog -> {
				JEditorPane text = find(dialog, JEditorPane.class, 0);
				page[0] = String.valueOf(text.getPage());
				text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			});
			onEdt(() -> new DocumentWindow((JDialog) null, settings, party[1]));
			assertTrue(page[0], page[0].endsWith("/documents/" + party[1].substring("http://document/".length())));
		}
	}
}
