/*
 * When fake XP is active, the injection cancels the target method at its head and draws the bar
 * background plus a partial progress sprite sized from the fake progress. Otherwise it returns and
 * the target renders normally. It only reads ClientFakeXpState.
 */
package com.ck.xprandom.mixin;

import com.ck.xprandom.ClientFakeXpState;

import net.minecraft.class_1041;
import net.minecraft.class_10799;
import net.minecraft.class_11224;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Renders the experience bar with the fake progress while fake XP is active.
@Mixin(class_11224.class)
public class ExperienceBarRendererMixin {
    private static final class_2960 BACKGROUND_SPRITE = class_2960.method_60656("hud/experience_bar_background");
    private static final class_2960 PROGRESS_SPRITE = class_2960.method_60656("hud/experience_bar_progress");

    @Inject(method = "method_70865", at = @At("HEAD"), cancellable = true)
    private void xprandom$renderFakeBar(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo callbackInfo) {
        if (!ClientFakeXpState.isFakeXpActive()) {
            return;
        }

        callbackInfo.cancel();
        class_1041 window = class_310.method_1551().method_22683();
        // The bar is 182 pixels wide and centered horizontally. Its 5-pixel-high strip sits 29
        // pixels above the bottom of the window.
        int xPos = (window.method_4486() - 182) / 2;
        int yPos = window.method_4502() - 24 - 5;

        // Progress is scaled by 183 and truncated. For example, 0.975 gives 178.4, which becomes
        // 178 columns, and progress 0 gives 0.
        int fill = (int) (ClientFakeXpState.getFakeProgress() * 183f);
        guiGraphics.method_52706(class_10799.field_56883, BACKGROUND_SPRITE, xPos, yPos, 182, 5);
        // A fill of zero skips the progress sprite entirely, leaving only the background.
        if (fill > 0) {
            // Draws only the leftmost fill columns of the 182 by 5 progress sprite, starting at
            // its top-left corner.
            guiGraphics.method_70846(class_10799.field_56883, PROGRESS_SPRITE, 182, 5, 0, 0, xPos, yPos, fill, 5);
        }
    }
}
