package com.jetbrains.escape;

/**
 * Thrown when text is not in the format written by {@link BlockEncoder}.
 */
public class DecodeException extends Exception {
  public DecodeException() {
  }
}
