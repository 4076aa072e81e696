package com.account.session;

import org.jetbrains.annotations.Nullable;

/**
 * The end of a login task: a value, a failure, or a cancel.
 */
public final class TaskResult<T> {
  @Nullable
  private final T value;
  @Nullable
  private final String message;

  private TaskResult(@Nullable T value, @Nullable String message) {
    this.value = value;
    this.message = message;
  }

  public static <T> TaskResult<T> success(T value) {
    return new TaskResult<>(value, null);
  }

  public static <T> TaskResult<T> failure(Exception e) {
    return new TaskResult<>(null, String.valueOf(e.getMessage()));
  }

  public static <T> TaskResult<T> cancelled() {
    return new TaskResult<>(null, null);
  }

  public boolean isSuccess() {
    return value != null;
  }

  @Nullable
  public T getValue() {
    return value;
  }

  @Nullable
  public String getMessage() {
    return message;
  }
}
