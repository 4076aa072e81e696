package com.account.session;

import java.util.concurrent.Callable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Describes a login task and builds it from what the user entered.
 */
public interface Descriptor<T> {
  @Nullable
  String getTitle();

  boolean isCancellable();

  @NotNull
  Callable<TaskResult<T>> createTask(@NotNull String input) throws TaskException;
}
