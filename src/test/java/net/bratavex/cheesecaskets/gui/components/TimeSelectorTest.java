/*
 * Checks that a time selector over 0 to 120 seconds lists 120 entries in minutes and seconds,
 * ending at 1:59, and takes 119 as a value.
 */
package net.bratavex.cheesecaskets.gui.components;

import static net.bratavex.cheesecaskets.SwingHelper.onEdt;
import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;

import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;

public class TimeSelectorTest {

	@Test
	public void theLastEntryIsTheLastSecondBeforeTheEnd() throws Exception {
		onEdt(() -> {
			TimeSelector selector = new TimeSelector("Time limit:", 0, 120);
			List<?> entries = ((SpinnerListModel) SwingHelper.find(selector, JSpinner.class, 0).getModel()).getList();
			// Entries run from the start up to but not including the end: 0 to 119 seconds gives
			// 120 entries, the last being 1:59.
			assertEquals(120, entries.size());
			assertEquals("1:59", entries.get(entries.size() - 1));
			selector.setValue(119);
			assertEquals(119, selector.getValue());
			return null;
		});
	}
}
