// Stand-in for the IDE host's application.
package com.intellij.openapi.application;

import java.util.concurrent.Future;

/**
 * Declares only four of the platform interface's many methods.
 */
public interface Application {
  Future<?> executeOnPooledThread(Runnable action);

  void invokeLater(Runnable runnable, ModalityState state);

  boolean isDisposed();

  com.intellij.util.messages.MessageBus getMessageBus();
}
