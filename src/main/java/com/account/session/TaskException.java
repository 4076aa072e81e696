package com.account.session;

/**
 * A login task that could not be built from its input.
 */
public class TaskException extends Exception {
  public TaskException(String message) {
    super(message);
  }
}
