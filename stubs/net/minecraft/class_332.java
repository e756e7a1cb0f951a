// Stand-in for Minecraft's GuiGraphics (class_332): records what it is asked to draw.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> draws = new ArrayList<>();

    public int method_51421() {
        return class_310.method_1551().method_22683().method_4486();
    }

    public int method_51443() {
        return class_310.method_1551().method_22683().method_4502();
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        // Font and shadow flag are ignored, so shadowed and plain text record alike.
        draws.add("text \"" + text.getString() + "\" at " + x + "," + y + " colour " + Integer.toHexString(color));
    }

    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        draws.add("sprite " + sprite + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void method_70846(RenderPipeline pipeline, class_2960 sprite, int textureWidth, int textureHeight,
                             int u, int v, int x, int y, int width, int height) {
        draws.add("sprite " + sprite + " at " + x + "," + y + " size " + width + "x" + height
                + " from " + u + "," + v + " of " + textureWidth + "x" + textureHeight);
    }
}
