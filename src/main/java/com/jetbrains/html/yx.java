package com.jetbrains.html;

/**
 * A failed exchange with the account hub.
 */
public class yx extends Exception {
  public yx(String message) {
    super(message);
  }
}
