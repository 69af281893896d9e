package net.bratavex.cheesecaskets.gui.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.activation.MimetypesFileTypeMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.tools.BitmapLoader;

/**
 * Avatar selector button to select your favorite profile image.<br>
 * <br>
 * If a avatar has already be chosen, the button displays this image<br>
 * otherwise it displays a standard icon, which hints to the user.
 * 
 */
public class AvatarSelector extends JButton {

	private static final long serialVersionUID = 1L;
	private JFileChooser filechooser;
	private FileNameExtensionFilter filefilter;

	/**
	 * Avatar selector constructor.
	 * 
	 * @param settings	The application settings
	 * @param owner		The gui owner of this dialog
	 */
	public AvatarSelector(final Settings settings, final JDialog owner) {
		this.setLayout(new BorderLayout());
		
		if (!Boolean.parseBoolean(settings.getSetting("avatar-taken")))
			this.setIcon(BitmapLoader.getIcon("User128x128.png"));
		else
			this.setIcon(settings.getAvatar());

		this.filechooser = new JFileChooser();
		this.filefilter = new FileNameExtensionFilter(settings.getLocalisation("images"), "png", "jpg", "jpeg", "gif");
		this.filechooser.setFileFilter(filefilter);

		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				/** Reopen the file chooser as long as an unsupported file type was chosen */
				int action = -1;
				do {
					if (filechooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
						// The type is derived from the file name's extension only, not from the
						// file's contents.
						MimetypesFileTypeMap map = new MimetypesFileTypeMap();
						// The default map may have no entry for png, so it is added to make .png
						// files pass the check below.
						map.addMimeTypes("image/png png");
						String mimetype = map.getContentType(filechooser.getSelectedFile());
						
						if (!(mimetype.equals("image/png") || mimetype.equals("image/jpeg") || mimetype.equals("image/gif"))) {
							JOptionPane.showMessageDialog(owner, settings.getLocalisation("avatar_type_error__remark"), settings.getLocalisation("error"), JOptionPane.ERROR_MESSAGE);
							action = 1;
						} else {
							// The avatar path is saved before the flag is set, so getAvatar()
							// below returns the new image.
							settings.setAvatar(filechooser.getSelectedFile().getAbsolutePath());
							settings.setSetting("avatar-taken", "true");
							setIcon(settings.getAvatar());
							action = 0;
						}
						updateUI();
					} else {
						action = 0;
					}
				} while (action == 1);
			}
		});
	}
	
	/**
	 * A fixed 128x128 size matches the default User128x128 icon.
	 */
	public Dimension getPreferredSize() {
		return new Dimension (128, 128);
	}
}
