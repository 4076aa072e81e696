package com.app.notify;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

class AppNotification extends Notification {
    AppNotification(String groupId, String title, String content, NotificationType type, String displayId) {
        super(groupId, title, content, type);
        setDisplayId(displayId);
    }
}
