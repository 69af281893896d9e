package net.bratavex.cheesecaskets.gui.components;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import net.bratavex.cheesecaskets.gui.layouts.ComfortGridBagLayout;

/**
 * The HostSelector component, which select an host address<br>
 * <br>
 * Consists of an host JTextField and an port JSpinner<br>
 * The host/port label can be turned off optionally
 * 
 */
public class HostSelector extends JPanel{
	
	private static final long serialVersionUID = 1L;
	private Insets insetsForHostLabel;
	private Insets insetsForHost;
	private Insets insetsForPortLabel;
	private Insets insetsForPort;
	private JLabel hostLabel;
	private JTextField host;
	private JLabel portLabel;
	private JSpinner port;
	private String value;
	private static final String IP_REGEX = "^(?:(?:[0-2](?:(?<=[01])[0-9]{2}|(?<=2)[0-5](?:(?<=[0-4])[0-9]|(?<=5)[0-5]))|[0-9]{1,2})\\.){3}(?:[0-2](?:(?<=[01])[0-9]{2}|(?<=2)[0-5](?:(?<=[0-4])[0-9]|(?<=5)[0-5]))|[0-9]{1,2})$";
	public final static int HOST_AND_PORT = 0; 
	public final static int HOST_ONLY = 1; 
	public final static int PORT_ONLY = 2;
	
	/**
	 * Creates the host selector component.
	 * 
	 * @param hostLabelState	Shows the "host" label if true
	 * @param hostLabelText		The text on the label
	 * @param portLabelState	Shows the "port" label if true
	 * @param portLabelText		The text on the label
	 * @param selectorMode		Either {@link #HOST_AND_PORT}, {@link #HOST_ONLY}, {@link #PORT_ONLY}
	 */
	public HostSelector(boolean hostLabelState, String hostLabelText, boolean portLabelState, String portLabelText, int selectorMode) {
		ComfortGridBagLayout layout = new ComfortGridBagLayout();
		this.setLayout(layout);
		
		this.insetsForHostLabel = new Insets(0,0,0,0);
		this.insetsForHost = new Insets(0,0,0,0);
		this.insetsForPortLabel = new Insets(0,0,0,0);
		this.insetsForPort = new Insets(0,0,0,0);
		
		// Holds the text from when the field gained focus, so invalid input can be undone.
		this.value = "";

		this.hostLabel = new JLabel(hostLabelText);
		this.host = new JTextField("0.0.0.0");
		this.portLabel = new JLabel(portLabelText);
		// Ports range from 0 to 65535 with a step of 1.
		this.port = new JSpinner(new SpinnerNumberModel(0, 0, 65535, 1));
		
		// Any mode other than the three constants leaves all four insets at zero and every part
		// visible.
		switch (selectorMode) {
			case HOST_AND_PORT:
				this.insetsForHostLabel = new Insets(0, 0, 0, 4);
				if (hostLabelState == true) {
					this.insetsForHost = new Insets(0, 4, 0, 4);
				} else {
					this.insetsForHost = new Insets(0, 0, 0, 4);
					this.hostLabel.setVisible(false);
				}
				if (portLabelState != true) {
					this.portLabel.setVisible(false);
				}
				this.insetsForPortLabel = new Insets(0, 4, 0, 4);
				this.insetsForPort = new Insets(0, 4, 0, 0);
				break;
			case HOST_ONLY:
				this.insetsForHostLabel = new Insets(0, 0, 0, 4);
				if (hostLabelState == true) {
					this.insetsForHost = new Insets(0, 4, 0, 0);
				} else {
					this.insetsForHost = new Insets(0, 0, 0, 0);
					this.hostLabel.setVisible(false);
				}
				this.portLabel.setVisible(false);
				this.port.setVisible(false);
				break;
			case PORT_ONLY:
				this.insetsForPortLabel = new Insets(0, 4, 0, 4);
				if (portLabelState != true) {
					this.portLabel.setVisible(false);
				}
				this.insetsForPort = new Insets(0, 4, 0, 0);
				this.hostLabel.setVisible(false);
				this.host.setVisible(false);
				break;
		}
		
		layout.createGridBagConstraints(this.hostLabel, 0, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0.0, 0.0,
				this.insetsForHostLabel, 0, 0);
		
		// The huge weight gives almost all extra width to the host field and very little to the
		// port spinner.
		layout.createGridBagConstraints(this.host, 1, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1000000, 0.0,
				this.insetsForHost, 0, 0);
		
		layout.createGridBagConstraints(this.portLabel, 2, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0.0, 0.0,
				this.insetsForPortLabel, 0, 0);
		
		layout.createGridBagConstraints(this.port, 3, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 0.0,
				this.insetsForPort, 0, 0);
		
		this.host.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent event) {
				value = host.getText();
			}
			public void focusLost(FocusEvent event) {
				// When focus is lost, any text that is not a valid IPv4 address is replaced by the
				// last text.
				if (!host.getText().matches(IP_REGEX))
					host.setText(value);
			}
		});
		
		this.add(this.hostLabel);
		this.add(this.host);
		this.add(this.portLabel);
		this.add(this.port);
	}
	
	/**
	 * @param host	The IP@:Port
	 */
	public void setValue(String host) {
		// The text must contain a colon followed by a number; otherwise indexing or parsing
		// throws. It is split on its last colon, so a host that holds a colon keeps it.
		String[] text = split(host);
		this.host.setText(text[0]);
		this.port.setValue(Integer.parseInt(text[1]));
	}
	
	/**
	 * Splits a value in the form of getValue on its last colon, the one before the port.
	 * 
	 * @param value	The IP@:Port
	 * @return	The host and the port
	 */
	public static String[] split(String value) {
		return value.split(":(?=[^:]*$)");
	}
	
	/**
	 * @return	String IP@:Port
	 */
	public String getValue() {
		return this.host.getText() + ":" + this.port.getValue();
	}
	
	/**
	 * @param enabled If true, enable all components
	 */
	public void setEnabled(boolean enabled) {
		if (enabled == true) {
			this.hostLabel.setEnabled(true);
			this.host.setEnabled(true);
			this.portLabel.setEnabled(true);
			this.port.setEnabled(true);
		} else {
			this.hostLabel.setEnabled(false);
			this.host.setEnabled(false);
			this.portLabel.setEnabled(false);
			this.port.setEnabled(false);
		}
	}
}
