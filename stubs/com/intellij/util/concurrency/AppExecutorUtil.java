// Stand-in for the IDE host's shared pooled executor.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutorUtil {
  private static final ExecutorService appExecutorService = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutorUtil() {
  }

  public static ExecutorService getAppExecutorService() {
    return appExecutorService;
  }

  private static final java.util.concurrent.ScheduledExecutorService appScheduledExecutorService =
      Executors.newScheduledThreadPool(1);

  public static java.util.concurrent.ScheduledExecutorService getAppScheduledExecutorService() {
    return appScheduledExecutorService;
  }
}
