package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for the option flag of the licence.
 */
public class OptionFlagQuery {
}
