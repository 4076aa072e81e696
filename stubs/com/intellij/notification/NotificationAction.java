// Stand-in for the IDE host's notification action.
package com.intellij.notification;

import java.util.function.Supplier;

public final class NotificationAction {
  private final Supplier<String> text;
  private final Runnable action;

  private NotificationAction(Supplier<String> text, Runnable action) {
    this.text = text;
    this.action = action;
  }

  public static NotificationAction createSimple(Supplier<String> text, Runnable action) {
    return new NotificationAction(text, action);
  }

  public String getTemplateText() {
    return text.get();
  }

  /**
   * Runs with no event or notification, while the platform's action receives both.
   */
  public void actionPerformed() {
    action.run();
  }
}
