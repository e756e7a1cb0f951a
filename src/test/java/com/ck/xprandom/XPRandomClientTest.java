/*
 * Tests the mod's client side in two ways. The first drives its commands, tick events and
 * disconnect event directly in this JVM through the Fabric event objects. The second runs
 * standin.Launcher in a child JVM and compares every chat and HUD line it prints. start fills the
 * shared dispatcher once, and run routes command feedback into the static feedback field, so a
 * test reads feedback right after run. Tests share static client state and the
 * config/xprandom.json file, so some of them reset the state or delete the file before they check
 * values an earlier test could have set.
 */
package com.ck.xprandom;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class XPRandomClientTest {
    /**
     * One dispatcher shared by every test; start hands it to each listener of the command
     * registration event.
     */
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    /**
     * Last chat message a command sent back; the source lambda in run overwrites it on each
     * sendFeedback.
     */
    private static String feedback;
    /**
     * Expected bar lines, with the progress width left as %d: x = (427 − 182) / 2 = 122 and y =
     * 240 − 24 − 5 = 211 on the fixed window.
     */
    private static final String BAR = "[hud] sprite minecraft:hud/experience_bar_background at 122,211 size 182x5\n"
            + "[hud] sprite minecraft:hud/experience_bar_progress at 122,211 size %dx5 from 0,0 of 182x5\n";
    /**
     * Frame with no fake XP: the player's own progress of 0.5 fills (int)(0.5 × 183) = 91 pixels,
     * and the 23-character level text sits at ((427 − 23 × 6) / 2, 240 − 24 − 9 − 2) = (144, 205).
     */
    private static final String VANILLA = String.format(BAR, 91)
            + "[hud] text \"gui.experience.level[5]\" at 144,205 colour ff80ff20\n";

    @BeforeAll
    static void start() {
        // Must come before the next line, because invoking the event only reaches listeners that
        // are already registered.
        new XPRandomClient().onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
    }

    private static int run(String line) throws CommandSyntaxException {
        // Returns the command's own result, and throws CommandSyntaxException when the line does
        // not parse to a command.
        return DISPATCHER.execute(line, message -> feedback = message.getString());
    }

    /**
     * Lines for text drawn with an outline: four black copies, one pixel right, left, down and up
     * from (x, 205), then the green text on top.
     */
    private static String outlined(String text, int x) {
        String line = "[hud] text \"" + text + "\" at %d,%d colour %s\n";
        return String.format(line, x + 1, 205, "ff000000") + String.format(line, x - 1, 205, "ff000000")
                + String.format(line, x, 206, "ff000000") + String.format(line, x, 204, "ff000000")
                + String.format(line, x, 205, "ff80ff20");
    }

    /**
     * Passes a null client to every end-of-tick listener.
     */
    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(null);
        }
    }

    @Test
    void randomShowsALevelAndItsProgress() throws Exception {
        run("x random");
        int level = ClientFakeXpState.getFakeLevel();
        // The chosen points must be whole: for example, level 10 needs 2 × 10 + 7 = 27 points, so
        // a progress of 13/27 gives back 13.
        float points = ClientFakeXpState.getFakeProgress() * XPRandomMod.xpNeededForLevel(level);
        assertTrue(level >= 10 && level <= 100 && ClientFakeXpState.getFakeProgress() < 1);
        assertEquals(Math.round(points), points, 1e-3f);
        assertTrue(feedback.startsWith("(Visual only) Showing level " + level + " with "));

        run("x random 42");
        assertThrows(CommandSyntaxException.class, () -> run("x random -1"));
        assertThrows(CommandSyntaxException.class, () -> run("x random abc"));
        // The two bad lines throw before any command runs, so the level stays at 42 from the valid
        // line.
        assertEquals(42, ClientFakeXpState.getFakeLevel());
    }

    @Test
    void animationRerollsOnItsInterval() throws Exception {
        run("x animation time 5");
        assertThrows(CommandSyntaxException.class, () -> run("x animation time 0"));
        // The saved interval stays 5 because the rejected 0 never reached a command.
        assertEquals(5, XPRandomConfig.load().getAnimationIntervalTicks());
        // Clears running state left by earlier tests, so the first start returns 1 and a second
        // start returns 0.
        ClientFakeXpState.resetOnDisconnect();
        assertEquals(1, run("x animation start"));
        assertEquals(0, run("x animation start"));
        // Four ticks show nothing yet; the fifth, matching the 5-tick interval, is expected to
        // show fake XP.
        tick(4);
        assertFalse(ClientFakeXpState.isFakeXpActive());
        tick(1);
        assertTrue(ClientFakeXpState.isFakeXpActive());

        // Stopping keeps the fake XP on screen; after random 0, five more ticks must not change
        // the level.
        run("x animation off");
        assertTrue(ClientFakeXpState.isFakeXpActive());
        run("x random 0");
        tick(5);
        assertEquals(0, ClientFakeXpState.getFakeLevel());
    }

    @Test
    void nameReplacesTheLevelAndPersists() throws Exception {
        // Everything after the name literal is greedy text, so the space stays in the name.
        run("x name Hello there");
        assertEquals("Hello there", XPRandomConfig.load().getCustomNameText());
        assertEquals("Hello there", ClientFakeXpState.getCustomNameText());
        // Giving no text clears the name both in memory and in the saved config.
        run("x name");
        assertNull(XPRandomConfig.load().getCustomNameText());
        assertNull(ClientFakeXpState.getCustomNameText());
    }

    @Test
    void disconnectClearsFakeXpAndKeepsTheName() throws Exception {
        run("x name Kept");
        run("x random 42");
        ClientFakeXpState.setAnimating(true);
        // The disconnect must clear the fake level and the animation but keep the custom name.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, null);
        assertFalse(ClientFakeXpState.isFakeXpActive() || ClientFakeXpState.isAnimating());
        assertEquals("Kept", ClientFakeXpState.getCustomNameText());
    }

    @Test
    void configFallsBackToDefaultsAndLoadsWhatWasSaved() throws Exception {
        // The folder is deleted after the file; deleteIfExists throws on a folder that is not
        // empty, so the order matters.
        Path file = Path.of("config", "xprandom.json");
        Files.deleteIfExists(file);
        Files.deleteIfExists(file.getParent());
        assertEquals(100, XPRandomConfig.load().getAnimationIntervalTicks());
        XPRandomConfig saved = new XPRandomConfig();
        saved.setAnimationIntervalTicks(7);
        saved.save();
        assertEquals(7, XPRandomConfig.load().getAnimationIntervalTicks());

        // An empty file, a value below 1 and broken JSON must each give the default of 100 rather
        // than an exception.
        Files.writeString(file, "");
        assertEquals(100, XPRandomConfig.load().getAnimationIntervalTicks());
        Files.writeString(file, "{\"animationIntervalTicks\": -3}");
        assertEquals(100, XPRandomConfig.load().getAnimationIntervalTicks());
        Files.writeString(file, "{\"animationIntervalTicks\": 7");
        assertEquals(100, XPRandomConfig.load().getAnimationIntervalTicks());
    }

    @Test
    void xpNeededFollowsTheGamesThreeBands() {
        // Band edges: 2 × 0 + 7 = 7, 2 × 14 + 7 = 35, 5 × 15 − 38 = 37, 5 × 29 − 38 = 107, 9 × 30
        // − 158 = 112.
        assertArrayEquals(new int[] {7, 35, 37, 107, 112}, new int[] {XPRandomMod.xpNeededForLevel(0),
                XPRandomMod.xpNeededForLevel(14), XPRandomMod.xpNeededForLevel(15),
                XPRandomMod.xpNeededForLevel(29), XPRandomMod.xpNeededForLevel(30)});
    }

    @Test
    void gameDrawsTheWovenHudAfterEachLine() throws Exception {
        // Starts from default config so a name or interval saved by another test does not reach
        // the child game.
        Files.deleteIfExists(Path.of("config", "xprandom.json"));
        // Child JVM on this test's class path; its error output goes to this console.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.Launcher")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream input = game.getOutputStream()) {
            // Each input line is followed by one HUD frame, six in all, and closing the stream
            // ends the game's input loop.
            input.write("\n/x random 50\n/x name Hi\ndisconnect\n/x name\n/x animation time 0\n".getBytes());
        }
        // Reading to end of stream waits until the child game has exited.
        String output = new String(game.getInputStream().readAllBytes());

        Matcher chosen = Pattern.compile("level 50 with (\\d+)%").matcher(output);
        assertTrue(chosen.find(), output);
        int xpNeeded = XPRandomMod.xpNeededForLevel(50);
        // Rebuilds the points from the rounded percent, capped at one below the need: level 50
        // needs 9 × 50 − 158 = 292, so 40% gives round(116.8) = 117.
        int points = Math.min(xpNeeded - 1, Math.round(xpNeeded * Integer.parseInt(chosen.group(1)) / 100f));
        // Same width formula as the bar renderer: 117 / 292 × 183 = 73.3, which truncates to 73.
        int fill = (int) ((float) points / xpNeeded * 183f);
        assertTrue(fill > 0 && fill < 183);
        // Fake level text is centred at (427 − 24 × 6) / 2 = 141 and "Hi" at (427 − 12) / 2 = 207;
        // after the disconnect the bar returns to 91 while "Hi" stays.
        assertEquals(VANILLA + "[chat] (Visual only) Showing level 50 with " + chosen.group(1) + "% XP progress.\n"
                + String.format(BAR, fill) + outlined("gui.experience.level[50]", 141)
                + "[chat] XP level display replaced with \"Hi\".\n"
                + String.format(BAR, fill) + outlined("Hi", 207)
                + String.format(BAR, 91) + outlined("Hi", 207)
                + "[chat] XP level display restored to normal.\n" + VANILLA
                + "[chat] Integer must not be less than 1, found 0\n" + VANILLA, output);
    }
}
