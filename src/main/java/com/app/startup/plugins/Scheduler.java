/*
 * Runs a loader's recheck once after a delay by launching a coroutine in the global scope with a
 * DelayedRunnable that wraps the delay and loader::recheck. The supplier is asked for the
 * coroutine context again on each schedule call.
 */
package com.app.startup.plugins;

import com.B.H.B.DelayedRunnable;

import java.util.function.Supplier;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class Scheduler {
    private final Supplier<? extends CoroutineContext> context;

    public Scheduler(Supplier<? extends CoroutineContext> context) {
        this.context = context;
    }

    // Re-checks the loader's licences after the delay.
    public void schedule(long delayMillis, AbstractPluginLoader loader) {
        // The supplier may give null, and the empty context is used then, so launch never gets a
        // null context.
        CoroutineContext parent = context.get();
        BuildersKt.launch(GlobalScope.INSTANCE, parent != null ? parent : EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT, new DelayedRunnable(delayMillis, loader::recheck));
    }
}
