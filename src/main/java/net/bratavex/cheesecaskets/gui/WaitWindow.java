/*
 * Shows a modal "please wait" dialog that the caller opens by starting this thread and closes with
 * dispose. run only queues the dialog's construction on the event dispatch thread. dispose waits
 * for run to finish and then queues the disposal, so it lands behind the construction in the event
 * queue. start must come before dispose so that window is set when the disposal runs.
 */
package net.bratavex.cheesecaskets.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.gui.layouts.ComfortGridBagLayout;
import net.bratavex.cheesecaskets.tools.BitmapLoader;

/**
 * Displays a simple modal wait dialog, which ensures that the user doesn´t
 * click anything else meanwhile
 *
 */
public class WaitWindow extends Thread {
	
	private Settings settings;
	private JDialog window;
	private JLabel icon;
	private JLabel headline;
	private JProgressBar animation;
	private JFrame owner;

	public WaitWindow(JFrame parent, Settings settings) {
		this.settings = settings;
		this.owner = parent;
	}
	
	public void run() {
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				// setName belongs to the enclosing thread, since the Runnable has none, so this
				// renames the WaitWindow thread and not the event dispatch thread.
				setName("WaitWindow");
				window = new JDialog(owner, settings.getLocalisation("please_wait") + "...", true);
				window.setMinimumSize(new Dimension(450, 150));
				window.setResizable(true);
				window.setLocationRelativeTo(owner);
				window.setIconImage(BitmapLoader.getImage("Icon.png"));
				// The user cannot close the dialog; only dispose closes it.
				window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				window.setLayout(new BorderLayout());
				
				ComfortGridBagLayout layout = new ComfortGridBagLayout();
				JPanel frame = new JPanel(layout);
				frame.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
				
				icon = new JLabel(BitmapLoader.getIcon("Wait72x72.png"));
				headline = new JLabel(settings.getLocalisation("please_wait") + "...");
				animation = new JProgressBar();
				
				headline.setFont(headline.getFont().deriveFont(Font.BOLD, 24));
				animation.setIndeterminate(true);
				
				// The icon sits in column 0 of row 0. Its zero weights keep it at its natural
				// size.
				layout.createGridBagConstraints(icon, 0, 0, 1, 1,
						GridBagConstraints.CENTER, GridBagConstraints.NONE, 0.0, 0.0,
						new Insets(4, 4, 4, 4), 0, 0);
				
				// Weight 1.0 gives column 1 all extra width, so the headline and the bar below it
				// stretch.
				layout.createGridBagConstraints(headline, 1, 0, 1, 1,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0,
						new Insets(4, 4, 4, 4), 0, 0);
				
				layout.createGridBagConstraints(animation, 1, 1, 1, 1,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0,
						new Insets(4, 4, 4, 4), 0, 0);
				
				frame.add(icon);
				frame.add(headline);
				frame.add(animation);
				
				window.add(frame, BorderLayout.CENTER);
				// The dialog is modal, so this call blocks until it is disposed. Modal dialogs
				// keep dispatching events meanwhile, so the queued disposal still runs.
				window.setVisible(true);
			} 
		});
	}
	
	/**
	 * Waits until run has queued the window, then queues its disposal behind it, so the window is
	 * closed even when this is called before it was built or shown.
	 */
	public void dispose() {
		try {
			join();
		} catch (InterruptedException exception) {
			// The disposal is queued even if the wait was interrupted.
			exception.printStackTrace();
		}
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				window.dispose();
			}
		});
	}
}
