// Stand-in for the IDE host's notification display types.
package com.intellij.notification;

public enum NotificationDisplayType {
  STICKY_BALLOON
}
