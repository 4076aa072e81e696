package com.jetbrains.crypto.rsa;

/**
 * The cipher's state flags: the primary flag is off and the secondary one on in normal operation.
 */
final class Flags {
    private static boolean secondary = true;

    private Flags() {
    }

    static boolean primary() {
        return false;
    }

    static boolean secondary() {
        return secondary;
    }

    static void update(boolean value) {
        secondary = value;
    }
}
