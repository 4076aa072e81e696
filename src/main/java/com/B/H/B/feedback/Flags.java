package com.B.H.B.feedback;

/**
 * Opaque flag checks; they answer the values under which the task takes its twin's path.
 */
final class Flags {
  private Flags() {
  }

  static int state() {
    return 1;
  }

  static int mode() {
    return 0;
  }
}
