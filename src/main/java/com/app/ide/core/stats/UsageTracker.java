package com.app.ide.core.stats;

import com.intellij.openapi.diagnostic.Logger;

/**
 * Records the trial dialog's usage events in the log.
 */
public class UsageTracker {
    private static final Logger LOG = Logger.getInstance(UsageTracker.class);

    public void trackEvent(long key, UsageEvent event) {
        LOG.info(event.name());
    }

    public void trackTrialStarted(long key) {
        LOG.info("trial started");
    }

    public void trackSkipped(char keyHigh, long keyLow) {
        LOG.info("skipped");
    }

    public void trackDialog(long key, DialogEvent event) {
        LOG.info(event.name());
    }

    public void trackFailure(ActivationStatus status, long key) {
        LOG.info("failure " + status.name());
    }
}
