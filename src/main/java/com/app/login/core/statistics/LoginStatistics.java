package com.app.login.core.statistics;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the login dialog's usage events.
 */
public final class LoginStatistics {
    private static final LoginStatistics instance = new LoginStatistics();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    private LoginStatistics() {
    }

    public static LoginStatistics getInstance() {
        return instance;
    }

    public void logTokenSubmitted() {
        counts.merge("tokenSubmitted", 1, Integer::sum);
    }

    public void logCancelled() {
        counts.merge("cancelled", 1, Integer::sum);
    }

    public void logLogin(LoginSource source, String account, FusInputEvent event) {
        counts.merge(source + ":" + account, 1, Integer::sum);
    }
}
