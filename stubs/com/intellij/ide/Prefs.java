// Stand-in for the IDE host's application-wide preference store.
package com.intellij.ide;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Prefs {
  /**
   * Values live only in memory and are lost on exit, whereas the platform's Prefs keeps them
   * between runs.
   */
  private static final Map<String, String> values = new ConcurrentHashMap<>();

  private Prefs() {
  }

  public static String get(String key, String defaultValue) {
    return values.getOrDefault(key, defaultValue);
  }

  public static void put(String key, String value) {
    if (value == null) {
      values.remove(key);
    }
    else {
      values.put(key, value);
    }
  }

  public static void remove(String key) {
    values.remove(key);
  }
}
