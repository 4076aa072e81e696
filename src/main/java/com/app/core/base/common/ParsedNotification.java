package com.app.core.base.common;

import java.util.Collection;

public interface ParsedNotification {
    Severity getSeverity();

    String getTitle();

    String getContent();

    Collection<? extends LinkAction> getActions();
}
