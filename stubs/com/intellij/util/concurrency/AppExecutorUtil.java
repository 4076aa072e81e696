// Stand-in for the IDE host's shared executors: pooled work runs on these.
// Stand-in for the IDE host's shared pooled executor.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutorUtil {
  private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1, AppExecutorUtil::daemon);
  private static final ExecutorService POOL = Executors.newCachedThreadPool(AppExecutorUtil::daemon);

public final class AppExecutorUtil {
  private static final ExecutorService appExecutorService = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutorUtil() {
  }

  public static ScheduledExecutorService getAppScheduledExecutorService() {
    return SCHEDULER;
  }

  public static ExecutorService getAppExecutorService() {
    return POOL;
  }

  private static Thread daemon(Runnable runnable) {
    Thread thread = new Thread(runnable);
    thread.setDaemon(true);
    return thread;
  public static ExecutorService getAppExecutorService() {
    return appExecutorService;
  }
}
