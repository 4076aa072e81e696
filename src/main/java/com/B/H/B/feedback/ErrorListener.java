package com.B.H.B.feedback;

/**
 * Told when a task fails, with the task's target.
 */
public interface ErrorListener {
  void handle(Object target);
}
