package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for whether the licence carries the marker.
 */
public class MarkerQuery {
}
