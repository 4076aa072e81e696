// Stand-in for the IDE host's localisation-context annotations.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class NlsContexts {
  private NlsContexts() {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface DialogMessage {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface NotificationContent {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface LinkLabel {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface Label {
  }

  public @interface NotificationTitle {
  }
}
