package com.app.startup.plugins;

import org.jetbrains.annotations.Nullable;

/**
 * The end of a login attempt.
 */
public interface LoginState<T> {
    @Nullable
    T getResult();

    boolean isFailed();

    @Nullable
    String getMessage();
}
