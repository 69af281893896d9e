/*
 * Runs the launcher's main in this JVM and checks two results within thirty seconds: a settings
 * file appears under user.home, and a child process command line contains "-jar
 * application/CheeseCaskets.jar".
 */
package net.bratavex.cheesecaskets.core;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ControllerIT {

	@Test
	public void theLauncherStartsTheGameJarFromItsWorkingFolderInAJvmOfItsOwn() throws Exception {
		// the build runs this in target/, with user.home in target/launcher-home for this JVM and the game's
		File configuration = new File(System.getProperty("user.home"), ".cheesecaskets");
		// Deleting the file first means the existence check can pass only if the file is written
		// anew.
		new File(configuration, "settings.properties").delete();
		configuration.getParentFile().mkdirs();
		try {
			Controller.main(new String[0]);
			long end = System.currentTimeMillis() + 30000;
			while (!new File(configuration, "settings.properties").exists() && System.currentTimeMillis() < end)
				Thread.sleep(100);
			assertTrue(new File(configuration, "settings.properties").exists());
			assertTrue(ProcessHandle.current().children().anyMatch(child -> child.info().commandLine().orElse("").contains("-jar application/CheeseCaskets.jar")));
		} finally {
			// Child processes are destroyed even when an assertion fails, so the game does not
			// outlive the test.
			ProcessHandle.current().children().forEach(ProcessHandle::destroy);
		}
	}
}
