package net.bratavex.cheesecaskets.tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Class for file actions.
 */
public class FileAction {

	/**
	 * Copies the source file to the target file, which is overwritten if it exists.
	 * @param source The file to copy.
	 * @param target The copy.
	 * @throws IOException If the file couldn't be copied.
	 */
	public static void copy(final File source, final File target) throws IOException {
		// Only the file is copied. A missing target folder makes Files.copy throw.
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
