package net.bratavex.cheesecaskets.core;

import java.io.IOException;

public class Controller {

    public static void main(String[] arguments) throws IOException, InterruptedException {

        // Windows gets "javaw" so no console window opens; every other OS name uses "java".
        String cmd = System.getProperty("os.name").startsWith("Windows") ? "javaw" : "java";
        String arg0 = "-jar";
        // The jar path is relative, so it resolves against the working directory.
        String arg1 = "application/CheeseCaskets.jar";
        String space = " ";

        // Starts the bundled application jar in a separate JVM
        Runtime.getRuntime().exec(cmd + space + arg0 + space + arg1);
        }
    }
