/*
 * Drives a chat panel inside a real frame on the event thread. It checks that Enter and the Send
 * button both append the input as a user line, and that an empty input adds nothing. It also
 * checks that the content's right-click popup copies, selects all and clears. Each step asserts on
 * the full document text, so every expected transcript includes the welcome line the panel starts
 * with.
 */
package net.bratavex.cheesecaskets.gui;

import static net.bratavex.cheesecaskets.SwingHelper.button;
import static net.bratavex.cheesecaskets.SwingHelper.find;
import static net.bratavex.cheesecaskets.SwingHelper.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;
import net.bratavex.cheesecaskets.core.Settings;

public class ChatComponentTest {

	/**
	 * Text the content pane holds before any message; every expected transcript starts with it, so
	 * changing the greeting breaks each assertion below.
	 */
	private static final String WELCOME = "<System> Welcome to CheeseCaskets v0.3.1!\n";

	@Test
	public void enterAndSendAppendTheTextIgnoreEmptyInputAndThePopupCopiesSelectsAndClears() throws Exception {
		SwingHelper.temporaryHome();
		final Settings settings = SwingHelper.settings();
		onEdt(() -> {
			JFrame frame = new JFrame();
			ChatComponent chat = new ChatComponent(settings);
			frame.add(chat);
			frame.setSize(400, 300);
			frame.setVisible(true);
			JEditorPane content = find(chat, JEditorPane.class, 0);
			JTextField input = find(chat, JTextField.class, 0);
			AbstractButton send = button(chat, "Send");

			// Enter on an empty input adds nothing
			input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			assertEquals(WELCOME, content.getText());

			input.setText("hello");
			input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			assertEquals(WELCOME + "<User> hello\n", content.getText());
			assertEquals("", input.getText());
			// After a send the input is empty, so Send is expected to be disabled until new text
			// is typed.
			assertFalse(send.isEnabled());

			input.setText("again");
			// Setting the text directly leaves Send disabled; the key release gives the panel the
			// chance to enable it again before doClick, which has no effect on a disabled button.
			input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_N, 'n'));
			send.doClick();
			assertEquals(WELCOME + "<User> hello\n<User> again\n", content.getText());

			// the popup menu: copy, select all, separator, clear
			content.dispatchEvent(new MouseEvent(content, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
			// The right-click opens the popup and puts it first in the menu selection path, which
			// is how the test reaches it; items are then picked by index: 0 copy, 1 select all, 2
			// the separator, 3 clear.
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			((JMenuItem) menu.getComponent(1)).doClick();
			assertEquals(content.getText().length(), content.getSelectionEnd() - content.getSelectionStart());
			((JMenuItem) menu.getComponent(0)).doClick();
			assertEquals(content.getText(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
			((JMenuItem) menu.getComponent(3)).doClick();
			assertEquals("", content.getText());
			frame.dispose();
			return null;
		});
	}
}
