/*
 * Shows an HTML document from the class-path folder resources/documents in a modal, resizable
 * dialog over an owner dialog. The resource name is cut out of the link URL passed in. The close
 * button, the title-bar close and Escape all lead to close(), which disposes the dialog. Because
 * the dialog is modal, the constructor returns only after the dialog is closed.
 */
package net.bratavex.cheesecaskets.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.tools.BitmapLoader;

public class DocumentWindow
{
	private JDialog		window;

	private JPanel		frame;
	private JEditorPane	text;
	private JButton		close;

	public DocumentWindow(JDialog owner, final Settings settings, String url)
	{
		// Modal over owner, with no title set.
		window = new JDialog(owner, true);
		window.setMinimumSize(new Dimension(500, 300));
		window.setResizable(true);
		window.setLocationRelativeTo(owner);
		window.setIconImage(BitmapLoader.getImage("Icon.png"));
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent event) { close(); } });

		frame = new JPanel(new BorderLayout());
		frame.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));

		// Text-Pane
		text = new JEditorPane();
		// substring(16) drops the first 16 characters of url. AboutWindow sends only URLs with
		// "document" at indices 7 to 14, so index 15 is one separator character and the rest is
		// the file name. For example, any seven leading characters, then "document", "/" and
		// "gpl.html", give "gpl.html". An IOException is only printed.
		try { text.setPage(ClassLoader.getSystemResource("net/bratavex/cheesecaskets/resources/documents/" + url.substring(16, url.length()))); } catch(IOException exception) { exception.printStackTrace(); }
		text.setForeground(Color.BLACK);
		text.setBackground(Color.WHITE);
		text.setEditable(false);
		text.setFocusable(true);
		// Starts the view at the top of the document.
		text.setCaretPosition(0);

		JPanel bottom = new JPanel();
		close = new JButton(settings.getLocalisation("close"));
		close.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) { close(); } });
		bottom.add(close);

		frame.add(new JScrollPane(text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
		frame.add(bottom, BorderLayout.SOUTH);

		window.add(frame, BorderLayout.CENTER);

		initializeShortCuts();

		window.setVisible(true);
	}

	private void close()
	{
		window.dispose();
	}

	private void initializeShortCuts()
	{
		InputMap inputmap = window.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionmap = window.getRootPane().getActionMap();

		// WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever component has focus.
		inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");

		actionmap.put("close", new AbstractAction() { private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent event) { close(); } } );
	}
}
