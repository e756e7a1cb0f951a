/*
 * Client-side entry point: it loads the saved config, copies the saved custom name into the shared
 * ClientFakeXpState, and registers the /x command tree, an end-of-tick animation handler and a
 * disconnect reset. The command handlers and the tick handler write a fake level and progress into
 * ClientFakeXpState, which the HUD mixins read on each frame. Only the animation interval and the
 * custom name are written to the config file. Every handler uses the static config, so
 * onInitializeClient must run before any command or tick.
 */
package com.ck.xprandom;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class XPRandomClient implements ClientModInitializer {
    private static final int MIN_LEVEL = 10;
    private static final int MAX_LEVEL = 100;
    private static final int MIN_PERCENT = 10;
    private static final int MAX_PERCENT = 100;

    /**
     * Assigned only in onInitializeClient. Handlers use it without a null check.
     */
    private static XPRandomConfig config;

    @Override
    public void onInitializeClient() {
        config = XPRandomConfig.load();
        // Seeds the runtime state from the saved name, so the replacement text shows from the
        // first frame after startup.
        ClientFakeXpState.setCustomNameText(config.getCustomNameText());

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(buildCommand()));

        // Fires every client tick. The handler returns at once unless animation is on.
        ClientTickEvents.END_CLIENT_TICK.register(XPRandomClient::tickAnimation);

        // Clears the fake level and the animation only. The custom name stays in memory and in the
        // config, so it survives reconnects.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
                ClientFakeXpState.resetOnDisconnect());

        XPRandomMod.LOGGER.info("XPRandom loaded (client-side only) - /x random, /x animation and /x name are ready.");
    }

    /**
     * Each handler's int return is its command result: the level, the tick count, 1, or 0 when
     * nothing changed. The level argument accepts any value of 0 or more, so /x random <level> is
     * not held to MIN_LEVEL..MAX_LEVEL. The ticks argument must be at least 1, which keeps a saved
     * interval positive.
     */
    private static LiteralArgumentBuilder<FabricClientCommandSource> buildCommand() {
        return ClientCommandManager.literal("x")
                // /x random -> re-rolls a random level + a 10-100% progress.
                // /x random <level> -> sets that exact level.
                .then(ClientCommandManager.literal("random")
                        .executes(XPRandomClient::giveRandomFakeXp)
                        .then(ClientCommandManager.argument("level", IntegerArgumentType.integer(0))
                                .executes(XPRandomClient::giveExactFakeLevel)))
                // /x animation ...
                .then(ClientCommandManager.literal("animation")
                        .then(ClientCommandManager.literal("start")
                                .executes(XPRandomClient::startAnimation))
                        .then(ClientCommandManager.literal("off")
                                .executes(XPRandomClient::stopAnimation))
                        .then(ClientCommandManager.literal("time")
                                .then(ClientCommandManager.argument("ticks", IntegerArgumentType.integer(1))
                                        .executes(XPRandomClient::setAnimationInterval))))
                // /x name <text> or /x name -> replaces (or restores) the XP level display text.
                .then(ClientCommandManager.literal("name")
                        .executes(XPRandomClient::clearName)
                        .then(ClientCommandManager.argument("text", StringArgumentType.greedyString())
                                .executes(XPRandomClient::setName)));
    }

    private static int giveRandomFakeXp(CommandContext<FabricClientCommandSource> context) {
        // The upper bound of nextInt is exclusive, so the +1 makes MAX_LEVEL reachable: 91 equally
        // likely levels from 10 to 100.
        int level = ThreadLocalRandom.current().nextInt(MIN_LEVEL, MAX_LEVEL + 1);
        applyFakeLevel(context.getSource(), level);
        return level;
    }

    private static int giveExactFakeLevel(CommandContext<FabricClientCommandSource> context) {
        int level = IntegerArgumentType.getInteger(context, "level");
        applyFakeLevel(context.getSource(), level);
        return level;
    }

    /**
     * The feedback reports the rolled percent, while the stored progress comes from the capped
     * point count.
     */
    private static void applyFakeLevel(FabricClientCommandSource source, int level) {
        int percent = ThreadLocalRandom.current().nextInt(MIN_PERCENT, MAX_PERCENT + 1);
        int xpNeeded = XPRandomMod.xpNeededForLevel(level);
        // The cap at xpNeeded - 1 keeps progress just below 1, so the bar is never drawn
        // completely full. For example, if xpNeededForLevel gave 40: at 100% round(40.0) = 40 is
        // capped to 39, giving progress 0.975; at 10% it is 4 points, giving 0.1.
        int points = Math.min(xpNeeded - 1, Math.round(xpNeeded * (percent / 100f)));
        float progress = (float) points / xpNeeded;

        ClientFakeXpState.setFakeXp(level, progress);
        source.sendFeedback(class_2561.method_43470(
                "(Visual only) Showing level " + level + " with " + percent + "% XP progress."));
    }

    private static int startAnimation(CommandContext<FabricClientCommandSource> context) {
        // Returns 0 and leaves the tick counter alone when already running. Otherwise setAnimating
        // resets the counter, so the first re-roll comes one full interval after start.
        if (ClientFakeXpState.isAnimating()) {
            context.getSource().sendFeedback(class_2561.method_43470("XP animation is already running."));
            return 0;
        }
        ClientFakeXpState.setAnimating(true);
        context.getSource().sendFeedback(class_2561.method_43470(
                "XP animation started (visual only) - re-rolling every "
                        + config.getAnimationIntervalTicks() + " ticks."));
        return 1;
    }

    private static int stopAnimation(CommandContext<FabricClientCommandSource> context) {
        // Stopping leaves fakeXpActive set, so the last rolled level and bar stay on screen.
        boolean wasRunning = ClientFakeXpState.isAnimating();
        ClientFakeXpState.setAnimating(false);
        context.getSource().sendFeedback(class_2561.method_43470(
                wasRunning ? "XP animation stopped." : "XP animation is not running."));
        return 1;
    }

    private static int setAnimationInterval(CommandContext<FabricClientCommandSource> context) {
        int ticks = IntegerArgumentType.getInteger(context, "ticks");
        // The new interval applies on the next tick's comparison. If the counter is already at or
        // past a smaller new interval, the very next tick re-rolls.
        config.setAnimationIntervalTicks(ticks);
        config.save();
        context.getSource().sendFeedback(class_2561.method_43470(
                "XP animation interval set to " + ticks + " ticks."));
        return ticks;
    }

    private static int setName(CommandContext<FabricClientCommandSource> context) {
        // greedyString takes the rest of the input, spaces included. Both ClientFakeXpState and
        // the config store an empty string as null.
        String text = StringArgumentType.getString(context, "text");
        ClientFakeXpState.setCustomNameText(text);
        config.setCustomNameText(text);
        config.save();
        context.getSource().sendFeedback(class_2561.method_43470(
                "XP level display replaced with \"" + text + "\"."));
        return 1;
    }

    private static int clearName(CommandContext<FabricClientCommandSource> context) {
        // Clears the name both in memory and on disk, so the normal display also returns after a
        // restart.
        ClientFakeXpState.setCustomNameText(null);
        config.setCustomNameText(null);
        config.save();
        context.getSource().sendFeedback(class_2561.method_43470("XP level display restored to normal."));
        return 1;
    }

    private static void tickAnimation(class_310 client) {
        if (!ClientFakeXpState.isAnimating()) {
            return;
        }
        // The counter is incremented before the check, so with an interval of 100 ticks 1 to 99
        // return early and tick 100 re-rolls.
        if (ClientFakeXpState.tickAnimation() < config.getAnimationIntervalTicks()) {
            return;
        }
        // Reset before rolling, so the next cycle counts from zero again.
        ClientFakeXpState.resetAnimationTick();

        // Same roll and capped-progress derivation as applyFakeLevel, with no chat feedback, so
        // the animation updates silently within MIN_LEVEL..MAX_LEVEL.
        int level = ThreadLocalRandom.current().nextInt(MIN_LEVEL, MAX_LEVEL + 1);
        int percent = ThreadLocalRandom.current().nextInt(MIN_PERCENT, MAX_PERCENT + 1);
        int xpNeeded = XPRandomMod.xpNeededForLevel(level);
        int points = Math.min(xpNeeded - 1, Math.round(xpNeeded * (percent / 100f)));
        float progress = (float) points / xpNeeded;
        ClientFakeXpState.setFakeXp(level, progress);
    }
}
