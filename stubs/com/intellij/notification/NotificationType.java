// Stand-in for the IDE host's notification types.
package com.intellij.notification;

public enum NotificationType {
  INFORMATION, WARNING, ERROR
}
