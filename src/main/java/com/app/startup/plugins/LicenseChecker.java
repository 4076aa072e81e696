package com.app.startup.plugins;

/**
 * Answers a query on a licence; null where the licence says nothing on it.
 */
public interface LicenseChecker {
    Object getValue(Object query);
}
