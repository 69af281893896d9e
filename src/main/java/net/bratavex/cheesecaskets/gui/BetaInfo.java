/*
 * Shows a fixed-size, borderless, always-on-top AWT frame with the BetaInfo image, centred on
 * screen, from its own thread named "BetaInfo". Releasing the mouse over the image calls
 * dispose(), which closes the frame and ends the whole JVM.
 */
package net.bratavex.cheesecaskets.gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import net.bratavex.cheesecaskets.gui.components.BitmapComponent;
import net.bratavex.cheesecaskets.tools.BitmapLoader;

public class BetaInfo extends Thread
{
	private Frame			info;
	private BitmapComponent	image;

	public void run()
	{
		setName("BetaInfo");

		info = new Frame("CheeseCaskets");
		info.setAlwaysOnTop(true);
		info.setSize(new Dimension(422, 302));
		info.setResizable(false);
		info.setLocationRelativeTo(null);
		info.setUndecorated(true);
		info.setCursor(new Cursor(Cursor.HAND_CURSOR));
		info.setIconImage(BitmapLoader.getImage("Icon.png"));

		image = new BitmapComponent("BetaInfo.png");

		info.add(image);
		info.setVisible(true);

		image.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent event) {}
			public void mouseEntered(MouseEvent event) {}
			public void mouseExited(MouseEvent event) {}
			public void mousePressed(MouseEvent event) {}
			public void mouseReleased(MouseEvent event) { dispose(); }
		});
	}

	/**
	 * run() must have created the frame first. System.exit(0) stops the whole process, not just
	 * this frame.
	 */
	public void dispose()
	{
		info.dispose();
		System.exit(0);
	}
}
