package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for a flag of the licence.
 */
public class FlagQuery {
}
