// Stand-in for the IDE host's message bundle: the key is the message pattern.
package com.intellij.ide;

import java.text.MessageFormat;

public final class IdeBundle {
  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    return MessageFormat.format(key, params);
  }
}
