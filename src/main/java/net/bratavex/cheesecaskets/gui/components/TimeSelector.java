package net.bratavex.cheesecaskets.gui.components;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;

import net.bratavex.cheesecaskets.gui.layouts.ComfortGridBagLayout;

/**
 * Simple duration selector<br>
 * <br>
 * The time selector includes a label to name the fields semantic
 * 
 */
public class TimeSelector extends JPanel {

	private static final long serialVersionUID = 1L;
	private String[] values;
	private JLabel label;
	private JSpinner input;
	private SpinnerListModel list;
	
	/**
	 * Creates the time selector for a duration
	 * 
	 * @param text	Label of the time selector, whereas it names the time selector
	 * @param start	Start time in seconds
	 * @param end	Ending time in seconds
	 */
	public TimeSelector(String text, int start, int end) {
		ComfortGridBagLayout layout = new ComfortGridBagLayout();
		this.setLayout(layout);
		
		// The array holds the (end/60 - start/60)*60 entries that are filled below.
		this.values = new String[(end/60 - start/60)*60];
		int k = 0;
		
		// Entries run one per second as minutes:seconds. For example, start 60 and end 180 give
		// "1:00" to "2:59".
		for (int i = start/60; i < end/60; i++) {
			for (int j = 0; j < 60; j++) {
				// The "#00" format pads seconds to two digits, so 5 seconds shows as "05".
				values[k++] = i + ":" + new DecimalFormat("#00").format(j);
			}
		}
		
		this.list = new SpinnerListModel(values);
		this.label = new JLabel(text);
		this.input = new JSpinner(this.list);
		
		layout.createGridBagConstraints(this.label, 0, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0.0, 0.0,
				new Insets(0, 0, 0, 4), 0, 0);
		
		layout.createGridBagConstraints(this.input, 1, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0,
				new Insets(0, 4, 0, 0), 0, 0);
		
		this.add(this.label);
		this.add(this.input);
	}
	
	/**
	 * This sets the value of the duration selector in seconds
	 * 
	 * @param seconds	The duration in seconds
	 */
	public void setValue(int seconds) {
		String value = "";
		value += String.valueOf(seconds/60);
		value += ":";
		// This builds the same format as the list. SpinnerListModel throws
		// IllegalArgumentException if the value is not in the list.
		value += new DecimalFormat("#00").format(seconds % 60);
		this.list.setValue(value);
	}
	
	/**
	 * This returns the current set value in seconds<br>
	 * <br>
	 * The value is gathered by the spinner as string,<br>
	 * thus this string has to be parsed to integer
	 * 
	 * @return value The current set value in seconds
	 */
	public int getValue() {
		int seconds = 0;
		// Splits an entry such as "2:05" into minutes and seconds, so 2*60 + 5 gives 125.
		seconds += Integer.parseInt(this.input.getValue().toString().split(":")[0])*60;
		seconds += Integer.parseInt(this.input.getValue().toString().split(":")[1]);
		return seconds;
	}
	
	/**
	 * @param enabled If true, enable all components
	 */
	public void setEnabled(boolean enabled) {
		if (enabled == true) {
			this.label.setEnabled(true);
			this.input.setEnabled(true);
		} else {
			this.label.setEnabled(false);
			this.input.setEnabled(false);
		}
	}
}
