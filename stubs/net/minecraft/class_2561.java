// Stand-in for Minecraft's Component (class_2561): a component is its text.
package net.minecraft;

import java.util.Arrays;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** With no language files here, a translatable component shows its key and its arguments. */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key + Arrays.toString(args));
    }
}
