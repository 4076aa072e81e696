package com.jetbrains.html;

/**
 * An account offered for sign-in, read by hidden member id.
 */
public final class v {
  private v() {
  }
}
