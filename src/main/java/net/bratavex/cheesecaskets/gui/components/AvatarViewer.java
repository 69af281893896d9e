package net.bratavex.cheesecaskets.gui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Simple avatar viewer component<br>
 * <br>
 * Displays an image and a name below.
 * 
 */
public class AvatarViewer extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel avatarDisplay;
	private JLabel nameDisplay;
	
	/**
	 * Creates a avatar with name component
	 * 
	 * @param avatar	The avatar image or other icon
	 * @param title		A title below the image
	 */
	public AvatarViewer(Icon avatar, String title) {
		this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		this.setBackground(Color.WHITE);
		this.setLayout(new BorderLayout());
		
		this.avatarDisplay = new JLabel();
		this.avatarDisplay.setIcon(avatar);
		
		this.nameDisplay = new JLabel();
		this.nameDisplay.setText(title);
		this.nameDisplay.setHorizontalAlignment(SwingConstants.CENTER);
		this.nameDisplay.setFont(this.nameDisplay.getFont().deriveFont(Font.BOLD, 16));
		
		this.add(this.avatarDisplay, BorderLayout.CENTER);
		this.add(this.nameDisplay, BorderLayout.SOUTH);
	}
	
	/**
	 * 158 is the 128 pixel image plus room for the 16 point bold name below it.
	 */
	public Dimension getPreferredSize() {
		return new Dimension (128, 158);
	}
}
