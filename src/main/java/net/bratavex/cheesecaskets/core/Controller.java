package net.bratavex.cheesecaskets.core;

import java.io.IOException;

public class Controller {

	public static void main(String[] arguments) throws IOException, InterruptedException {

		// Windows gets "javaw" so no console window opens; every other OS name uses "java".
		String cmd = System.getProperty("os.name").startsWith("Windows") ? "javaw" : "java";

		// Starts the bundled application jar in a separate JVM. The jar path is relative, so it
		// resolves against the working directory.
		Runtime.getRuntime().exec(cmd + " -jar application/CheeseCaskets.jar");
	}
}
