package com.app.plugin.license.analytics;

import com.intellij.openapi.diagnostic.Logger;

/**
 * Records the licence window's usage events in the log.
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private static final Logger LOG = Logger.getInstance(Analytics.class);

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void track(long key, UsageEvent event) {
        LOG.info(event.name());
    }
}
