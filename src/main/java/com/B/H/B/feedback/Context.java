package com.B.H.B.feedback;

/**
 * Where a task runs: the object its error listeners are told about.
 */
public interface Context {
  Object getTarget();
}
