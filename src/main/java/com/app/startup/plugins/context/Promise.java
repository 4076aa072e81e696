/*
 * Wraps a CompletableFuture with a fallback Supplier: both get methods return the future's value,
 * or the fallback's value when waiting fails. map chains the mapper onto the future and onto the
 * fallback, so a mapped promise falls back to the mapped fallback value.
 */
package com.app.startup.plugins.context;

import com.app.startup.plugins.AccountsFuture;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;
import org.jetbrains.annotations.NotNull;

/**
 * A value computed in the background; a fallback stands in when it fails or does not come in time.
 */
public final class Promise<T> implements AccountsFuture<T>, Supplier<T> {
    private final CompletableFuture<T> future;
    private final Supplier<? extends T> fallback;

    private Promise(CompletableFuture<T> future, Supplier<? extends T> fallback) {
        this.future = future;
        this.fallback = fallback;
    }

    @NotNull
    public static <T> Promise<T> of(CompletableFuture<T> future, Supplier<? extends T> fallback) {
        return new Promise<>(future, fallback);
    }

    @NotNull
    public static <T> Promise<T> completed(T value) {
        return new Promise<>(CompletableFuture.completedFuture(value), () -> value);
    }

    @NotNull
    public static <T> Promise<T> withFallback(CompletableFuture<? extends Supplier<T>> future, Supplier<? extends T> fallback) {
        // A null holder from the future gives the fallback value; any other holder gives its own
        // value.
        return new Promise<>(future.thenApply(holder -> holder == null ? fallback.get() : (T) holder.get()), fallback);
    }

    @NotNull
    public static <A, B> Promise<B> map(Promise<A> promise, Function<? super A, ? extends B> mapper) {
        // The mapper can run twice: once on success, and once on the fallback value if the mapped
        // future fails.
        return new Promise<>(promise.future.thenApply(mapper), () -> mapper.apply(promise.fallback.get()));
    }

    @Override
    public T get() {
        try {
            // join wraps failures in CompletionException or CancellationException, both runtime
            // exceptions, so a failed or cancelled future gives the fallback value; an interrupt
            // does not end this wait.
            return future.join();
        } catch (RuntimeException e) {
            return fallback.get();
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) {
        try {
            // A timeout, interrupt, cancellation or failure gives the fallback value, and the
            // future keeps running after a timeout.
            return future.get(timeout, unit);
        } catch (Exception e) {
            return fallback.get();
        }
    }
}
