/*
 * Shows the end-of-game window for a winner with five ranked players and two times. A handler
 * reads every label while the window is up, checks that music is playing and clicks Close. The
 * test then waits for the music to stop.
 */
package net.bratavex.cheesecaskets.gui;

import static net.bratavex.cheesecaskets.SwingHelper.all;
import static net.bratavex.cheesecaskets.SwingHelper.button;
import static net.bratavex.cheesecaskets.SwingHelper.onEdt;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;
import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.gui.components.AvatarViewer;

public class EndgameWindowTest {

	@Test(timeout = 30000)
	public void showsTheGivenResultsAndPlaysTheWinnerMusicUntilClosed() throws Exception {
		SwingHelper.temporaryHome();
		final Settings settings = SwingHelper.settings();
		// Name and move-count pairs for five places, then the elapsed and remaining times; the
		// fifth pair, for example, becomes "5. PlayerFive" followed by "(1 moves)" in grey.
		final String[] results = {"PlayerOne", "20", "PlayerTwo", "10", "PlayerThree", "5", "PlayerFour", "2", "PlayerFive", "1", "2:15", "7:45"};
		final List<String> texts = new ArrayList<String>();
		// Filled by the handler while the window is showing, because the music is only expected to
		// play until Close.
		final boolean[] playing = new boolean[1];
		SwingHelper.whenShown(AvatarViewer.class, dialog -> {
			for (JLabel label : all(dialog, JLabel.class))
				texts.add(label.getText());
			playing[0] = SwingHelper.soundPlaying();
			button(dialog, "Close").doClick();
		});
		onEdt(() -> new EndgameWindow(settings, (JFrame) null, true, settings.getAvatar(), results));

		assertTrue(texts.contains("You won!"));
		assertTrue(texts.contains("Congratulations, you are the winner."));
		assertTrue(texts.contains("PlayerOne"));
		assertTrue(texts.contains("<html>Elapsed: 2:15<br>Remaining: 7:45</html>"));
		// Matched against all label texts joined together, so the ranking line only has to appear
		// somewhere in them, not as the whole text of one label.
		assertTrue(String.join("", texts).contains("5. PlayerFive <font color=\"#888888\"><i>(1 moves)</i></font>"));
		assertTrue(playing[0]);
		// Closing must also stop the music; waitFor polls until it has stopped.
		SwingHelper.waitFor(() -> !SwingHelper.soundPlaying());
	}
}
