/*
 * Builds and shows a modal About dialog with four HTML tabs: general info, contributors, a bundled
 * license page and third-party licenses. The constructor does all the work. It turns the tables in
 * Info into HTML strings, fills one read-only editor pane per tab and wires the links. It then
 * routes the close button, the title-bar close and Escape to close(), and shows the dialog.
 * Because the dialog is modal, the constructor returns only after close() disposes it.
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
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.bratavex.cheesecaskets.core.Info;
import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.gui.components.BitmapComponent;
import net.bratavex.cheesecaskets.tools.BitmapLoader;
import net.bratavex.cheesecaskets.tools.Browser;

public class AboutWindow
{
	private JDialog		window;
	private JTabbedPane	tabpane;
	private JPanel[]	tabs;
	private JEditorPane[]	text;
	/**
	 * HTML fragment for the contributors tab: one heading per group (authors, translators,
	 * musicians), each followed by that group's entries.
	 */
	private String		contributors;
	private String		thirdParties;

	public AboutWindow(final Settings settings, JFrame owner)
	{
		// The third argument makes the dialog modal over owner.
		window = new JDialog(owner, settings.getLocalisation("about"), true);
		window.setMinimumSize(new Dimension(415, 415));
		window.setResizable(true);
		window.setLocationRelativeTo(owner);
		window.setIconImage(BitmapLoader.getImage("Icon.png"));
		// The title-bar close does nothing by itself. The listener below sends it to close(), so
		// every exit path ends in the same dispose call.
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent event) { close(); } });

		contributors = "<br><br><font face=\"sans-serif\" size=5><b>" + settings.getLocalisation("authors") + "</b></font>";
		// Rows are read by column: column 0 becomes a bold name and column 1 a mailto link showing
		// the address. Further columns fall through the switch and are dropped. A row with only a
		// name gets no link, and an empty table leaves only the heading. The loops for TRANSLATORS
		// and MUSICIANS work the same way.
		for(int i = 0; i < Info.AUTHORS.length; i++)
		{
			for(int j = 0; j < Info.AUTHORS[i].length; j++)
			{
				switch(j)
				{
					case 0: contributors += ("<br><br><b>" + Info.AUTHORS[i][j] + "</b>"); break;
					case 1: contributors += ("<br><a href=\"mailto:" + Info.AUTHORS[i][j] + "\">" + Info.AUTHORS[i][j] + "</a>"); break;
				}
			}
		}
		contributors += ("<br><br><font face=\"sans-serif\" size=5><b>" + settings.getLocalisation("translators") + "</b></font>");
		for(int i = 0; i < Info.TRANSLATORS.length; i++)
		{
			for(int j = 0; j < Info.TRANSLATORS[i].length; j++)
			{
				switch(j)
				{
					case 0: contributors += ("<br><br><b>" + Info.TRANSLATORS[i][j] + "</b>"); break;
					case 1: contributors += ("<br><a href=\"mailto:" + Info.TRANSLATORS[i][j] + "\">" + Info.TRANSLATORS[i][j] + "</a>"); break;
				}
			}
		}
		contributors += ("<br><br><font face=\"sans-serif\" size=5><b>" + settings.getLocalisation("musicians") + "</b></font>");
		for(int i = 0; i < Info.MUSICIANS.length; i++)
		{
			for(int j = 0; j < Info.MUSICIANS[i].length; j++)
			{
				switch(j)
				{
					case 0: contributors += ("<br><br><b>" + Info.MUSICIANS[i][j] + "</b>"); break;
					case 1: contributors += ("<br><a href=\"mailto:" + Info.MUSICIANS[i][j] + "\">" + Info.MUSICIANS[i][j] + "</a>"); break;
				}
			}
		}
		thirdParties = "";
		for(int i = 0; i < Info.THIRD_PARTYS.length; i++)
		{
			for(int j = 0; j < Info.THIRD_PARTYS[i].length; j++)
			{
				switch(j)
				{
					case 0: thirdParties += ("<br><br><b>" + Info.THIRD_PARTYS[i][j] + "</b>"); break;
					// Here column 1 is the link target, and the visible text is the localised
					// "show_license" string rather than the URL.
					case 1: thirdParties += ("<br><a href=\"" + Info.THIRD_PARTYS[i][j] + "\">" + settings.getLocalisation("show_license") + "</a>"); break;
				}
			}
		}

		JPanel header = new JPanel(new BorderLayout());
		header.setBackground(new Color(187, 187, 187));
		header.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		header.add(new BitmapComponent("InfoHead.png"), BorderLayout.CENTER);
		window.add(header, BorderLayout.NORTH);

		JPanel frame = new JPanel(new BorderLayout());
		frame.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));

		// Tab-Pane
		tabpane = new JTabbedPane();
		// Index i pairs tabs[i] with text[i]. The addTab calls below must keep this order: 0 info,
		// 1 contributors, 2 license, 3 third parties.
		tabs = new JPanel[4];
		text = new JEditorPane[4];
		tabs[0] = new JPanel(new BorderLayout()); text[0] = new JEditorPane();
		tabs[1] = new JPanel(new BorderLayout()); text[1] = new JEditorPane();
		tabs[2] = new JPanel(new BorderLayout()); text[2] = new JEditorPane();
		tabs[3] = new JPanel(new BorderLayout()); text[3] = new JEditorPane();
		// Text-Panes
		for(int i = 0; i < text.length; i++)
		{
			text[i].setContentType("text/html");
			text[i].setForeground(Color.BLACK);
			text[i].setBackground(Color.WHITE);
			text[i].setEditable(false);
			text[i].setFocusable(true);
			text[i].addHyperlinkListener(new HyperlinkListener()
			{
				public void hyperlinkUpdate(final HyperlinkEvent event)
				{
					// Only clicks act; hover enter and exit events are ignored.
					if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
					{
						String url = event.getURL().toString();
						// Tests whether "document" begins at character 7 of the URL. Such links
						// open inside the program in DocumentWindow, which strips the first 16
						// characters to get the resource name. Any other URL, mailto links
						// included, goes to Browser.open.
						if(url.startsWith("document", 7))
							new DocumentWindow(window, settings, url);
						else
							Browser.open(url);
					}
				}
			});
			// The horizontal scroll bar is never shown, so the HTML wraps to the pane width.
			tabs[i].add(new JScrollPane(text[i], JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
		}
		// Info-Tab
		text[0].setText("<html>" +
					"<font face=\"sans-serif\" size=6><b>CheeseCaskets</b></font>" +
					"<font face=\"sans-serif\" size=4>" +
					"<br><br>" + settings.getLocalisation("info__remark") +
					"<br><br><b>Version: " + Info.VERSION + "</b>" +
					"<br><br><b>Build id: " + Info.BUILD_ID + "</b>" +
					"<br><br>" + settings.getLocalisation("license__remark") +
					"<br><br><center><img border=0 src=\"" + BitmapLoader.getIcon("Distributor.png") + "\">" +
					"<br><b>" + "Copyright \u00a9 2008 Example Author" + "</b>" +
					"<br><a href=\"" + Info.RK_URI + "\">" + Info.RK_URI + "</a>" +
					"</center>" +
					"</font>" +
					"</html>");
		// Resetting the caret to 0 keeps the view at the top after setText.
		text[0].setCaretPosition(0);
		// Contributor-Tab
		text[1].setText("<html>" +
					"<font face=\"sans-serif\" size=6><b>" + settings.getLocalisation("contributors") + "</b></font>" +
					"<font face=\"sans-serif\" size=4>" +
					"<br><br>" + settings.getLocalisation("contributors__remark") +
					contributors +
					"</font>" +
					"</html>");
		text[1].setCaretPosition(0);
		// License-Tab
		try { text[2].setPage(ClassLoader.getSystemResource("net/bratavex/cheesecaskets/resources/documents/gpl-3.0-standalone.html")); } catch(IOException exception) { exception.printStackTrace(); }
		// The license page above is loaded from the class path; an IOException there is only
		// printed.
		text[2].setCaretPosition(0);
		// 3rd-Party-Tab
		text[3].setText("<html>" +
					"<font face=\"sans-serif\" size=6><b>" + settings.getLocalisation("third_parties") + "</b></font>" +
					"<br><br><font face=\"sans-serif\" size=4>" + settings.getLocalisation("third_parties__remark") +
					thirdParties +
					"</font>" +
					"</html>");
		text[3].setCaretPosition(0);

		tabpane.addTab(settings.getLocalisation("info"), tabs[0]);
		tabpane.addTab(settings.getLocalisation("contributors"), tabs[1]);
		tabpane.addTab(settings.getLocalisation("license"), tabs[2]);
		tabpane.addTab(settings.getLocalisation("third_parties"), tabs[3]);

		frame.add(tabpane, BorderLayout.CENTER);
		window.add(frame, BorderLayout.CENTER);

		JPanel bottom = new JPanel();
		JButton close = new JButton(settings.getLocalisation("close"));
		close.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) { close(); } });
		bottom.add(close);
		window.add(bottom, BorderLayout.SOUTH);

		// Must run before setVisible, because the modal setVisible call does not return until the
		// dialog closes.
		initializeShortCuts();

		window.setVisible(true);
	}

	private void close()
	{
		window.dispose();
	}

	private void initializeShortCuts()
	{
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus.
		// The key maps to the name "close", which the action map resolves to close().
		InputMap inputmap = window.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionmap = window.getRootPane().getActionMap();

		inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");

		actionmap.put("close", new AbstractAction() { private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent event) { close(); } } );
	}
}
