// Stand-in for the IDE host's notification settings: remembers how each group is shown.
package com.intellij.notification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NotificationsConfiguration {
  private static final NotificationsConfiguration INSTANCE = new NotificationsConfiguration();
  private final Map<String, NotificationDisplayType> groups = new ConcurrentHashMap<>();

  public static NotificationsConfiguration getNotificationsConfiguration() {
    return INSTANCE;
  }

  public void register(String groupDisplayName, NotificationDisplayType displayType) {
    groups.putIfAbsent(groupDisplayName, displayType);
  }
}
