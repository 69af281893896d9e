/*
 * Hands a mailto link to the browser helper and waits until the test helper reports that link as
 * opened.
 */
package net.bratavex.cheesecaskets.tools;

import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;

public class BrowserTest {

	@Test
	public void openHandsTheLinkToTheOpener() throws Exception {
		// The nanosecond suffix makes the link unique, so an earlier open cannot satisfy the wait.
		final String url = "mailto:author@mail.example?subject=" + System.nanoTime();
		Browser.open(url);
		SwingHelper.waitFor(() -> SwingHelper.opened(url));
	}
}
