// Stand-in for the IDE host's localisation context annotations.
package com.intellij.openapi.util;

public final class NlsContexts {
  private NlsContexts() {
  }

  public @interface NotificationTitle {
  }

  public @interface NotificationContent {
  }
}
