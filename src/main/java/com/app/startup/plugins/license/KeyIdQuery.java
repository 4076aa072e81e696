package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for the licence id.
 */
public class KeyIdQuery {
}
