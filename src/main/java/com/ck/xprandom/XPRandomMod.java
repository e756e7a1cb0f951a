package com.ck.xprandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class XPRandomMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("xprandom");

    private XPRandomMod() {
    }

    /** The game's rule for the XP points needed to pass from {@code level} to the next. */
    public static int xpNeededForLevel(int level) {
        // Bands join without a gap: level 14 needs 35, level 15 needs 37, level 30 needs 112.
        if (level >= 30) {
            return 9 * level - 158;
        }
        if (level >= 15) {
            return 5 * level - 38;
        }
        return 2 * level + 7;
    }
}
