/*
 * Pairs an Outcome with an optional pending Runnable, and serves the outcome both as a Supplier
 * and through the LoginState view of result, failure and message. map transforms the value but
 * keeps the same pending action, and release runs that action.
 */
package com.app.startup.plugins.context;

import com.app.startup.plugins.LoginState;
import java.util.function.Function;
import java.util.function.Supplier;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The answer to a sign-in at the account hub, with the part of the sign-in still open on the hub.
 */
public final class AuthResult<T> implements Supplier<Outcome<T>>, LoginState<T> {
    @NotNull
    private final Outcome<T> outcome;
    @Nullable
    private final Runnable pending;

    public AuthResult(@NotNull Outcome<T> outcome, @Nullable Runnable pending) {
        this.outcome = outcome;
        this.pending = pending;
    }

    public boolean isDone() {
        // Done once there is a value or an error; an empty Outcome still counts as open.
        return outcome.isSuccess() || outcome.getError() != null;
    }

    @Override
    @NotNull
    public Outcome<T> get() {
        return outcome;
    }

    @NotNull
    public <R> AuthResult<R> map(@NotNull Function<? super T, ? extends R> mapper) {
        // The pending action is shared, not copied, so calling release on either result runs the
        // same Runnable.
        return new AuthResult<>(outcome.map(mapper), pending);
    }

    public void release() {
        // Each call to release runs the action again.
        if (pending != null) {
            pending.run();
        }
    }

    @Override
    @Nullable
    public T getResult() {
        return outcome.getValue();
    }

    @Override
    public boolean isFailed() {
        return outcome.getError() != null;
    }

    @Override
    @Nullable
    public String getMessage() {
        return outcome.getError() == null ? null : outcome.getError().getMessage();
    }
}
