package com.app.notify;

/**
 * Run-mode flags: a production run, not in test mode, with notifications enabled.
 */
final class NotificationBridge {
    private NotificationBridge() {
    }

    static boolean isProduction() {
        return true;
    }

    static boolean isTestMode() {
        return false;
    }

    static boolean isEnabled() {
        return true;
    }
}
