package com.app.startup.plugins;

/**
 * A licence that a plug-in holds: the checker that answers queries on it and the entry it was read from.
 */
public interface LicenseInfo {
    LicenseChecker getChecker();

    Object getEntry();
}
