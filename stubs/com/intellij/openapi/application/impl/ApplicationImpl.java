// Stand-in for the IDE host's application: pooled work on an executor; a restart is printed and counted; closing it
// tells the AppLifecycleListener subscribers.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationEx;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ApplicationImpl implements ApplicationEx {
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });
  public int restarts;
  private volatile boolean disposed;

  @Override
  public Future<?> executeOnPooledThread(Runnable action) {
    return pool.submit(action);
  }

  /**
   * Unlike the IDE, which shuts down and relaunches, this stub only counts the request and prints
   * a line.
   */
  @Override
  public void restart(boolean exitConfirmed) {
    restarts++;
    System.out.println("restart requested");
  }

  private final com.intellij.util.messages.MessageBus messageBus = new com.intellij.util.messages.MessageBus();

  @Override
  public void invokeLater(Runnable runnable, com.intellij.openapi.application.ModalityState state) {
    javax.swing.SwingUtilities.invokeLater(runnable);
  }

  public void exit() {
    messageBus.subscribers(com.intellij.ide.AppLifecycleListener.TOPIC).forEach(listener -> listener.appWillBeClosed(false));
    disposed = true;
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public com.intellij.util.messages.MessageBus getMessageBus() {
    return messageBus;
  }
}
