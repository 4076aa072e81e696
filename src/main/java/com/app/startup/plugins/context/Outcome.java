/*
 * Holds a value, an error, or neither. Each factory sets at most one of the two, and map carries
 * the error across while it transforms the value.
 */
package com.app.startup.plugins.context;

import java.util.function.Function;
import org.jetbrains.annotations.Nullable;

/**
 * What a request to the account hub gave: a value, an error, or nothing yet.
 */
public final class Outcome<T> {
    @Nullable
    private final T value;
    @Nullable
    private final Throwable error;

    private Outcome(@Nullable T value, @Nullable Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Outcome<T> success(T value) {
        return new Outcome<>(value, null);
    }

    public static <T> Outcome<T> failure(Throwable error) {
        return new Outcome<>(null, error);
    }

    public static <T> Outcome<T> empty() {
        return new Outcome<>(null, null);
    }

    public boolean isSuccess() {
        // Success means a non-null value, so success(null) does not count as a success, and
        // AuthResult.isDone treats it as still open.
        return value != null;
    }

    @Nullable
    public T getValue() {
        return value;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    public <R> Outcome<R> map(Function<? super T, ? extends R> mapper) {
        // The mapper is skipped when there is no value; if it returns null, the new Outcome is not
        // a success.
        return new Outcome<>(value == null ? null : mapper.apply(value), error);
    }
}
