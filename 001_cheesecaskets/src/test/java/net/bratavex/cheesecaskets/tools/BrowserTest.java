package net.bratavex.cheesecaskets.tools;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class BrowserTest {

	@Test
	public void openHandsTheLinkToTheOpener() throws Exception {
		File opened = new File(System.getenv("CHEESECASKETS_OPENED"));
		String url = "mailto:author@mail.example?subject=" + System.nanoTime();
		Browser.open(url);
		long end = System.currentTimeMillis() + 10000;
		while (!(opened.exists() && Files.readAllLines(opened.toPath()).contains(url)) && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(Files.readAllLines(opened.toPath()).contains(url));
	}
}
