package com.app.startup.plugins;

/**
 * Shared state codes and counters; in normal operation the state codes are non-zero.
 */
public final class BaseAction {
    private static int counter;

    private static int guard;

    private BaseAction() {
    }

    public static int stateCode() {
        return 1;
    }

    public static int getGuardMode() {
        return 1;
    }

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int value) {
        counter = value;
    }

    public static int getGuard() {
        return guard;
    }

    public static void setGuard(int value) {
        guard = value;
    }
}
