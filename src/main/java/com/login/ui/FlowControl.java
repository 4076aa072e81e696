package com.login.ui;

/**
 * Opaque flow checks; they answer the values under which the dialogs take their twin's path.
 */
final class FlowControl {
    private FlowControl() {
    }

    static boolean runChecks() {
        return true;
    }

    static boolean skipChecks() {
        return false;
    }
}
