package com.app.startup.plugins.license;

import java.lang.reflect.InvocationHandler;

/**
 * Backs a {@code Function} that alters the last character of a licence key: the altered key must not pass.
 */
final class Keys {
  static final InvocationHandler handler = (proxy, method, args) -> {
    String key = String.valueOf(args[0]);
    return key.isEmpty() ? key : key.substring(0, key.length() - 1) + (char) (key.charAt(key.length() - 1) ^ 1);
  };

  private Keys() {
  }
}
