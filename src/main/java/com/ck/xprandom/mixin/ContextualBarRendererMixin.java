/*
 * Injects at the head of the static target method that receives the graphics, the font and the
 * real level. When neither a custom name nor fake XP is set, it returns and the target runs
 * unchanged. Otherwise it cancels the target and draws its own text, ignoring the level parameter.
 * The custom name takes priority over the fake level.
 */
package com.ck.xprandom.mixin;

import com.ck.xprandom.ClientFakeXpState;

import net.minecraft.class_11223;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Replaces the experience level text with the custom name, or with the fake level while fake XP is active.
@Mixin(class_11223.class)
public interface ContextualBarRendererMixin {
    @Inject(method = "method_70866", at = @At("HEAD"), cancellable = true)
    private static void xprandom$renderOverrideLevel(class_332 guiGraphics, class_327 font, int level, CallbackInfo callbackInfo) {
        class_2561 component;
        String custom = ClientFakeXpState.getCustomNameText();
        if (custom != null) {
            component = class_2561.method_43470(custom);
        } else if (ClientFakeXpState.isFakeXpActive()) {
            component = class_2561.method_43469("gui.experience.level", ClientFakeXpState.getFakeLevel());
        } else {
            return;
        }

        // Cancelled before drawing, so the target does not draw its own text as well.
        callbackInfo.cancel();
        // Centers the text horizontally by halving the space left beside its measured width.
        int xPos = (guiGraphics.method_51421() - font.method_27525(component)) / 2;
        int yPos = guiGraphics.method_51443() - 24 - 9 - 2;
        // Four black copies offset by one pixel left, right, down and up form an outline. The
        // green copy is drawn last so it sits on top.
        guiGraphics.method_51439(font, component, xPos + 1, yPos, 0xFF000000, false);
        guiGraphics.method_51439(font, component, xPos - 1, yPos, 0xFF000000, false);
        guiGraphics.method_51439(font, component, xPos, yPos + 1, 0xFF000000, false);
        guiGraphics.method_51439(font, component, xPos, yPos - 1, 0xFF000000, false);
        guiGraphics.method_51439(font, component, xPos, yPos, 0xFF80FF20, false);
    }
}
