package net.bratavex.cheesecaskets.tools;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays a sound file of the resources on its own thread, once or again and again.
 */
public class SoundPlayer extends Thread {

	private String file;
	private boolean loop;
	/**
	 * This is cleared only by exit. It is volatile so the player thread sees the change during a
	 * write.
	 */
	private volatile boolean playing = true;
	/**
	 * The line is opened once on the player thread and reused for every loop, since each pass
	 * reads the same file.
	 */
	private volatile SourceDataLine line;

	/**
	 * @param file The name of the sound file, e.g. "Game.ogg".
	 * @param loop Value to define if the file is played again and again until exit() is called.
	 */
	public SoundPlayer(final String file, final boolean loop) {
		this.file = file;
		this.loop = loop;
	}

	/**
	 * Plays the file; Ogg Vorbis files are decoded by the J-Ogg reader registered with AudioSystem.
	 */
	public void run() {
		setName("SoundPlayer");

		try {
			do {
				final AudioInputStream sound = AudioSystem.getAudioInputStream(ClassLoader.getSystemResource("net/bratavex/cheesecaskets/resources/sounds/" + file));
				if (line == null) {
					line = AudioSystem.getSourceDataLine(sound.getFormat());
					line.open(sound.getFormat());
					line.start();
				}
				final byte[] buffer = new byte[4096];
				int length;
				// read gives -1 at the end of the stream, which ends this loop.
				while (playing && (length = sound.read(buffer)) > 0)
					line.write(buffer, 0, length);
				sound.close();
			} while (playing && loop);

			// Drain only after a natural end, so a stopped player doesn't wait for buffered audio.
			if (playing)
				line.drain();
		} catch (final Exception exception) {
			// No audio device or a missing file: the game goes on without this sound.
			exception.printStackTrace();
		} finally {
			// The line is closed on every path, even after an error.
			if (line != null)
				line.close();
		}
	}

	/**
	 * Stops the sound at once and lets the thread end.
	 */
	public void exit() {
		playing = false;
		// A stopped and flushed line makes a blocked write return.
		if (line != null) {
			line.stop();
			line.flush();
		}
	}
}
