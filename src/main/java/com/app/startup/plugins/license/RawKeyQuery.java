package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for the licence key as given, unchecked.
 */
public class RawKeyQuery {
}
