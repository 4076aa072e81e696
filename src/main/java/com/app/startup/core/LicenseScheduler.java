/*
 * Chains a lazy coroutine onto a deferred value, so the mapping runs only after the source
 * completes.
 */
package com.app.startup.core;

import com.B.H.B.SupplierInvoker;

import java.util.function.Function;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

public final class LicenseScheduler {
    private LicenseScheduler() {
    }

    // Maps the deferred's value once it completes; the int and short keys only salt hidden lookups.
    public static Deferred<?> schedule(int keyHigh, CoroutineScope scope, int keyMiddle, Deferred<?> deferred,
                                       Function<Object, Object> mapper, short keyLow) {
        // Started lazily, so the mapper does not call getCompleted on an unfinished deferred,
        // which would throw.
        Deferred<?> mapped = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY,
            new SupplierInvoker(() -> mapper.apply(deferred.getCompleted())));
        // This runs on any completion, including failure or cancellation; in those cases
        // getCompleted rethrows inside the mapped coroutine.
        deferred.invokeOnCompletion(cause -> {
            mapped.start();
            return Unit.INSTANCE;
        });
        return mapped;
    }
}
