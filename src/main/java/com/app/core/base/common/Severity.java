package com.app.core.base.common;

import com.intellij.notification.NotificationType;

public enum Severity {
    ERR(NotificationType.ERROR),
    WARN(NotificationType.WARNING),
    INFO(NotificationType.INFORMATION);

    private final NotificationType type;

    Severity(NotificationType type) {
        this.type = type;
    }

    public NotificationType toNotificationType() {
        return type;
    }
}
