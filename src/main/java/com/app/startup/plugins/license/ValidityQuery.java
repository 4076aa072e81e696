package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for TRUE when the key is signed and its id matches.
 */
public class ValidityQuery {
}
