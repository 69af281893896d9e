package net.bratavex.cheesecaskets.gui.layouts;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * GridBagLayout which sets all constraints of a component with one call.
 */
public class ComfortGridBagLayout extends GridBagLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * Sets the constraints of the given component; the component is added to the container
	 * afterwards without constraints.
	 */
	public void createGridBagConstraints(Component component, int gridx, int gridy, int gridwidth, int gridheight, int anchor, int fill, double weightx, double weighty, Insets insets, int ipadx, int ipady) {
		// The parameters take anchor and fill before the weights, but the GridBagConstraints
		// constructor wants the weights first, so they are reordered here.
		setConstraints(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
	}
}
