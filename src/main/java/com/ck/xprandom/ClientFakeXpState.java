package com.ck.xprandom;

/**
 * Client-only static state read by the HUD mixins and written by commands and the tick handler;
 * all access is expected from the client thread.
 */
public final class ClientFakeXpState {
    private static boolean fakeXpActive = false;
    private static int fakeLevel = 0;
    private static float fakeProgress = 0f;

    private static boolean animating = false;
    private static int animationTickCounter = 0;

    // When non-null, the XP display is replaced with this text instead of "Level <n>".
    private static String customNameText = null;

    private ClientFakeXpState() {
    }

    public static boolean isFakeXpActive() {
        return fakeXpActive;
    }

    public static int getFakeLevel() {
        return fakeLevel;
    }

    public static float getFakeProgress() {
        return fakeProgress;
    }

    public static void setFakeXp(int level, float progress) {
        fakeLevel = level;
        fakeProgress = progress;
        fakeXpActive = true;
    }

    public static boolean isAnimating() {
        return animating;
    }

    public static void setAnimating(boolean value) {
        animating = value;
        // Restarting or stopping always zeroes the counter, so a fresh start waits a full interval
        // before the first re-roll.
        animationTickCounter = 0;
    }

    /** Advances the animation counter; returns the new tick count. */
    public static int tickAnimation() {
        return ++animationTickCounter;
    }

    public static void resetAnimationTick() {
        animationTickCounter = 0;
    }

    public static String getCustomNameText() {
        return customNameText;
    }

    public static void setCustomNameText(String text) {
        // Empty text is stored as null, so the display cannot be replaced by an empty string.
        customNameText = (text == null || text.isEmpty()) ? null : text;
    }

    /** Called on disconnect from a server: clears fake XP and animation only. */
    public static void resetOnDisconnect() {
        // Clearing the active flag makes both mixins fall back to the normal bar and level.
        fakeXpActive = false;
        fakeLevel = 0;
        fakeProgress = 0f;
        animating = false;
        animationTickCounter = 0;
        // customNameText is intentionally kept across sessions (persisted in config).
    }
}
