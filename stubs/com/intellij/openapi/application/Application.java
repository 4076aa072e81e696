// Stand-in for the IDE host's application: runs later work on the Swing thread.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;

import javax.swing.SwingUtilities;

public class Application {
  private final MessageBus messageBus = new MessageBus();
  private volatile boolean disposed;

  public void invokeLater(Runnable runnable, ModalityState state) {
    SwingUtilities.invokeLater(runnable);
  }

  public boolean isDisposed() {
    return disposed;
  }

  public MessageBus getMessageBus() {
    return messageBus;
  }
// Stand-in for the IDE host's application.
package com.intellij.openapi.application;

import java.util.concurrent.Future;

public interface Application {
  Future<?> executeOnPooledThread(Runnable action);
}
