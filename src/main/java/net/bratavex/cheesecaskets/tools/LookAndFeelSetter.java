package net.bratavex.cheesecaskets.tools;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jvnet.lafwidget.LafWidgetRepository;
import org.jvnet.substance.skin.SubstanceBusinessLookAndFeel;
import org.jvnet.substance.skin.SubstanceChallengerDeepLookAndFeel;
import org.jvnet.substance.skin.SubstanceEmeraldDuskLookAndFeel;
import org.jvnet.substance.skin.SubstanceMagmaLookAndFeel;
import org.jvnet.substance.skin.SubstanceRavenGraphiteGlassLookAndFeel;

public class LookAndFeelSetter {
	/**
	 * The switch in setLook matches on these values; an unlisted number leaves the current look
	 * unchanged.
	 */
	public static final int BLACK_LOOK_AND_FEEL = 0;
	public static final int SILVER_LOOK_AND_FEEL = 1;
	public static final int GREEN_LOOK_AND_FEEL = 2;
	public static final int RED_LOOK_AND_FEEL = 3;
	public static final int BLUE_LOOK_AND_FEEL = 4;

	static {
		// Substance's select-on-escape widget takes Escape in every text component, where the
		// dialogs bind Escape to close.
		LafWidgetRepository.getRepository().addToIgnoreWidgets("org.jvnet.lafwidget.text.SelectOnEscapeWidget");
		// Substance's colour chooser fails to build on current runtimes, so the colour pickers get
		// the basic one in every look.
		UIManager.put("ColorChooserUI", "javax.swing.plaf.basic.BasicColorChooserUI");
	}

	/**
	 * Function to set the look and feel and sound.
	 * @param newLook The number that defines the look.
	 * @param sound Value to define if we have audio cues on or not.
	 */
    public static void setLookAndSound(final int newLook, final boolean sound) {
    	// Look and sound are set independently, so either call may also be used on its own.
    	setLook(newLook);
    	setSound(sound);
    }

	/**
	 * Set the wanted look.
	 * @param newLook The new look.
	 */
    public static void setLook(final int newLook) {
        // The new look applies to components created afterwards; existing windows keep their old
        // look unless their component tree is updated.
        switch (newLook) {
            case BLACK_LOOK_AND_FEEL:
                try {
                    UIManager.setLookAndFeel(new SubstanceRavenGraphiteGlassLookAndFeel());
                } catch(final UnsupportedLookAndFeelException error) {
                    error.printStackTrace();
                }
                break;
            case SILVER_LOOK_AND_FEEL:
                try {
                    UIManager.setLookAndFeel(new SubstanceBusinessLookAndFeel());
                } catch(final UnsupportedLookAndFeelException error) {
                    error.printStackTrace();
                }
                break;
            case GREEN_LOOK_AND_FEEL:
                try {
                    UIManager.setLookAndFeel(new SubstanceEmeraldDuskLookAndFeel());
                } catch(final UnsupportedLookAndFeelException error) {
                    error.printStackTrace();
                }
                break;
            case RED_LOOK_AND_FEEL:
                try {
                    UIManager.setLookAndFeel(new SubstanceMagmaLookAndFeel());
                } catch(final UnsupportedLookAndFeelException error) {
                    error.printStackTrace();
                }
                break;
            case BLUE_LOOK_AND_FEEL:
                try {
                    UIManager.setLookAndFeel(new SubstanceChallengerDeepLookAndFeel());
                } catch(final UnsupportedLookAndFeelException error) {
                    error.printStackTrace();
                }
                break;
        }
    }

	/**
	 * Set sounds.
	 * @param sound Value to define if we have audio cues on or not.
	 */
    public static void setSound(final boolean sound) {
        if(sound) {
            // Turning cues on enables every available cue by copying the full cue list into the
            // list that is played.
            UIManager.put("AuditoryCues.playList", UIManager.get("AuditoryCues.allAuditoryCues"));
        } else {
            // Storing null clears the play list entry, so no auditory cues are played.
            UIManager.put("AuditoryCues.playList", null);
        }
    }

}
