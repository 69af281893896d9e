/*
 * Builds the game board in game mode and picks out the field panels as those with a mouse
 * listener. It checks that there are 225 of them and that they take their colour from the
 * settings. It also checks that hovering one field turns only that field black until the pointer
 * leaves.
 */
package net.bratavex.cheesecaskets.gui;

import static net.bratavex.cheesecaskets.SwingHelper.all;
import static net.bratavex.cheesecaskets.SwingHelper.onEdt;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

import net.bratavex.cheesecaskets.SwingHelper;
import net.bratavex.cheesecaskets.core.Settings;

public class GameComponentTest {

	@Test
	public void theBoardHas225FieldsInTheSettingsColoursAndAHoveredFieldIsHighlightedUntilThePointerLeaves() throws Exception {
		SwingHelper.temporaryHome();
		final Settings settings = SwingHelper.settings();
		onEdt(() -> {
			GameComponent gaming = new GameComponent(settings);
			gaming.switchGameMode(true);
			List<JPanel> fields = new ArrayList<JPanel>();
			// Fields are told apart from other panels only by having a mouse listener, so a
			// listener on any other panel would change this count.
			for (JPanel panel : all(gaming, JPanel.class))
				if (panel.getMouseListeners().length > 0)
					fields.add(panel);
			assertEquals(225, fields.size());
			assertEquals(new Color(0x0099ff), fields.get(7).getBackground());

			fields.get(7).dispatchEvent(new MouseEvent(fields.get(7), MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
			assertEquals(Color.BLACK, fields.get(7).getBackground());
			// The neighbour keeps its colour, showing that the highlight applies to the hovered
			// field alone.
			assertEquals(new Color(0x0099ff), fields.get(8).getBackground());

			fields.get(7).dispatchEvent(new MouseEvent(fields.get(7), MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
			assertEquals(new Color(0x0099ff), fields.get(7).getBackground());
			return null;
		});
	}
}
