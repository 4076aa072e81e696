package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for the grace days of the licence.
 */
public class GraceDaysQuery {
}
