package com.B.H.B.feedback;

import com.account.session.TaskResult;

/**
 * Follows a task: each result, its end, and changes of its state.
 */
public interface TaskListener {
  void taskCompleted(TaskResult<?> result, char keyHigh, long keyLow);

  void taskFinished(long key, boolean cancelled);

  default void taskChanged(long key, AbstractTask task) {
  }
}
