/*
 * Static helpers for licence metadata text: they normalise it, take its first and last characters,
 * and read a year-month-day date.
 */
package com.app.startup.plugins.license;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the licence's metadata text: its type character first, its check character last.
 */
final class Codec {
  private Codec() {
  }

  static String decode(String text) {
    // Example: " ab1 " becomes "AB1". The ROOT locale gives the same case mapping on every system.
    return text.trim().toUpperCase(Locale.ROOT);
  }

  static char typeChar(String text) {
    // Empty text gives the NUL character instead of throwing.
    return text.isEmpty() ? '\0' : text.charAt(0);
  }

  static char checkChar(String text) {
    return text.isEmpty() ? '\0' : text.charAt(text.length() - 1);
  }

  static Date parseDate(String text) {
    try {
      // A new format is made on each call, since SimpleDateFormat is not thread-safe; text that
      // does not parse gives null.
      return new SimpleDateFormat("yyyy-MM-dd").parse(text);
    } catch (ParseException e) {
      return null;
    }
  }
}
