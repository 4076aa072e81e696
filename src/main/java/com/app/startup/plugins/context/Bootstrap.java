package com.app.startup.plugins.context;

/**
 * Opaque check before a deprecated user-id login; it lets the login go on, as its twin does.
 */
final class Bootstrap {
    private Bootstrap() {
    }

    static void init() {
    }
}
