// Stand-in for Minecraft's ContextualBarRenderer (class_11223).
package net.minecraft;

public interface class_11223 {
    /** Draws the level centred above the bar, in plain form: once, without the game's outline. */
    static void method_70866(class_332 guiGraphics, class_327 font, int level) {
        class_2561 text = class_2561.method_43469("gui.experience.level", level);
        guiGraphics.method_51439(font, text, (guiGraphics.method_51421() - font.method_27525(text)) / 2,
                guiGraphics.method_51443() - 24 - 9 - 2, 0xFF80FF20, false);
    }

    void method_70865(class_332 guiGraphics, class_9779 deltaTracker);
}
