package com.app.core.base.stats;

import com.intellij.openapi.diagnostic.Logger;

/**
 * Records the licence window's state in the log while the window is open.
 */
public final class LicenseReporter {
    private static final LicenseReporter INSTANCE = new LicenseReporter();
    private static final Logger LOG = Logger.getInstance(LicenseReporter.class);

    public static LicenseReporter getInstance() {
        return INSTANCE;
    }

    public void reportState(boolean licenseRequested, long key, boolean primarySelected, boolean enabled) {
        LOG.info("state requested=" + licenseRequested + " primary=" + primarySelected + " enabled=" + enabled);
    }

    public void reportType(int keyHigh, int keyLow, boolean licenseRequested, LicenseType type) {
        LOG.info("type requested=" + licenseRequested + " " + type);
    }

    public void release() {
        LOG.info("window closed");
    }
}
