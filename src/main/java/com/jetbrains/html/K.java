package com.jetbrains.html;

/**
 * The signed-in account's credentials, read by hidden member id.
 */
public final class K {
  private K() {
  }
}
