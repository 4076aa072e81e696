package com.app.core.base;

import com.B.H.B.DelayedRunnable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class Scheduler {
    private Scheduler() {
    }

    // Runs the task after the delay on a coroutine; the int and short keys only salt hidden lookups.
    public static void schedule(long delayMillis, int keyHigh, int keyMiddle, Runnable task, short keyLow) {
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new DelayedRunnable(delayMillis, task));
    }
}
