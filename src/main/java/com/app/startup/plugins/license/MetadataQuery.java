package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for a field of the licence: its metadata.
 */
public class MetadataQuery {
}
