/*
 * A chat panel with a read-only plain-text log, an input field, a send button and a right-click
 * menu to copy, select all or clear the log. Enter or the send button passes the input to addText.
 * addText appends a "<user> text" line to the log and resets the input. The send button is enabled
 * only while the input holds text.
 */
package net.bratavex.cheesecaskets.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import net.bratavex.cheesecaskets.core.Info;
import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.tools.BitmapLoader;

public class ChatComponent extends JPanel
{
	private static final long	serialVersionUID	= 1L;

	private JEditorPane	content;
	private JPanel		bottom;
	private JTextField	input;
	private JButton		send;
	private JPopupMenu	menu;
	private JMenuItem	copy, selectall, clear;

	/*
	# [S1.1]
	# Constructor
	#################
	*/

	public ChatComponent(final Settings settings)
	{
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		setLayout(new BorderLayout(8, 8));

		content = new JEditorPane();
		bottom = new JPanel(new BorderLayout(8, 8));
		input = new JTextField();
		// input and send must exist before the addText call below, because addText clears input
		// and disables send.
		send = new JButton(settings.getLocalisation("send"), BitmapLoader.getIcon("Send16x16.png"));

		// Add content
		content.setContentType("text/plain");
		content.setForeground(Color.BLACK);
		content.setBackground(Color.WHITE);
		content.setFont(content.getFont().deriveFont(11F));
		content.setEditable(false);
		content.setFocusable(true);
		addText("System", "Welcome to CheeseCaskets v" + Info.VERSION + "!");

		// Send-Button
		send.setHorizontalTextPosition(SwingConstants.LEFT);
		send.setEnabled(false);

		// Popup menu
		content.addMouseListener(new MouseListener()
		{
			// The popup trigger is checked on press, release and click, since platforms differ in
			// which mouse event is the trigger.
			public void mouseClicked(MouseEvent event) { showPopupMenu(event); }
			public void mouseEntered(MouseEvent event) {}
			public void mouseExited(MouseEvent event) {}
			public void mousePressed(MouseEvent event) { showPopupMenu(event); }
			public void mouseReleased(MouseEvent event) { showPopupMenu(event); }
		});

		/*
		# [S2.1]
		# Send
		#################
		*/

		// Eingabekomonenten
		input.addKeyListener(new KeyListener()
		{
			@Override
			public void keyReleased(KeyEvent event)
			{
				// Checked after every key release, so deleting back to an empty field disables
				// send again.
				if(!(input.getText().equals("")))
					send.setEnabled(true);
				else
					send.setEnabled(false);
			}

			@Override
			public void keyPressed(KeyEvent event)
			{
				// Enter submits even while send is disabled. An empty field does nothing then,
				// because addText ignores empty text.
				if(event.getKeyCode() == KeyEvent.VK_ENTER) addText("User", input.getText());
			}

			@Override
			public void keyTyped(KeyEvent event) { }
		});

		send.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) { addText("User", input.getText()); } } );

		// Hinzufügen
		add(new JLabel("<html><b>" + settings.getLocalisation("chat") + "</b></html>"), BorderLayout.NORTH);
		add(new JScrollPane(content, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
		bottom.add(input, BorderLayout.CENTER);
		bottom.add(send, BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);

		// Popup-Menü
		initializeMenu(settings);
	}

	/*
	# [S2.2]
	# Popup Menu
	#################
	*/

	private void initializeMenu(final Settings settings)
	{
		menu = new JPopupMenu();

		copy = new JMenuItem(settings.getLocalisation("copy"), BitmapLoader.getIcon("Copy16x16.png"));
		selectall = new JMenuItem(settings.getLocalisation("select_all"), BitmapLoader.getIcon("SelectAll16x16.png"));
		clear = new JMenuItem(settings.getLocalisation("clear"), BitmapLoader.getIcon("Clear16x16.png"));

		copy.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) { content.copy(); } } );
		selectall.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) { content.grabFocus(); content.selectAll(); } } );
		// Empties the log, so the next addText starts from an empty string.
		clear.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) { content.setText(""); } } );

		menu.add(copy);
		menu.add(selectall);
		menu.addSeparator();
		menu.add(clear);
	}

	private void showPopupMenu(MouseEvent event)
	{
		if(event.isPopupTrigger())
			menu.show(event.getComponent(), event.getX(), event.getY());
	}



	/*
	# [S3.1]
	# Methods
	#################
	*/

	// Hängt eine Nachricht unten an
	public void addText(String user, String text)
	{
		// Empty text is a no-op. Otherwise the whole log is read and set again with the new line
		// appended. Then input is cleared and refocused and send is disabled, whoever the sender
		// is, so a "System" message also discards what is being typed. Example: user "User" with
		// text "hi" adds the line "<User> hi".
		if(!(text.equals("")))
		{
			content.setText(content.getText() + "<" + user + "> " + text + "\n");
			input.setText("");
			input.requestFocusInWindow();
			send.setEnabled(false);
		}
	}
}
