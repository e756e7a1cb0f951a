// Stand-in for Minecraft's ExperienceBarRenderer (class_11224).
package net.minecraft;

public class class_11224 implements class_11223 {
    private static final class_2960 BACKGROUND = class_2960.method_60656("hud/experience_bar_background");
    private static final class_2960 PROGRESS = class_2960.method_60656("hud/experience_bar_progress");

    @Override
    public void method_70865(class_332 guiGraphics, class_9779 deltaTracker) {
        int x = (guiGraphics.method_51421() - 182) / 2;
        int y = guiGraphics.method_51443() - 24 - 5;
        guiGraphics.method_52706(class_10799.field_56883, BACKGROUND, x, y, 182, 5);
        // Progress comes from the game object here, not from its player as in Minecraft.
        int fill = (int) (class_310.method_1551().experienceProgress * 183f);
        if (fill > 0) {
            guiGraphics.method_70846(class_10799.field_56883, PROGRESS, 182, 5, 0, 0, x, y, fill, 5);
        }
    }
}
