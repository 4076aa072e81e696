package com.app.login.core.statistics;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/**
 * The login dialog's usage statistics: a plain stand-in for the host's usage collector, which records nothing here.
 */
public final class LoginStatistics {
    private static final LoginStatistics instance = new LoginStatistics();

    private LoginStatistics() {
    }

    public static LoginStatistics getInstance() {
        return instance;
    }

    public void logTokenSubmitted() {
    }

    public void logCancelled() {
    }

    public void logLogin(LoginSource source, String account, FusInputEvent event) {
    }
}
