package com.app;

import java.text.MessageFormat;

public final class Text {
  private Text() {
  }

  public static String message(String key, Object... params) {
    return MessageFormat.format(key, params);
  }

  public static String formatMessage(String key, Object... params) {
    return message(key, params);
  }

  public static String combine(String key, Object... params) {
    return message(key, params);
  }
}
