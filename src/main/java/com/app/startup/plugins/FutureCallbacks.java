package com.app.startup.plugins;

import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.Future;
import java.util.function.Consumer;

final class FutureCallbacks {
    private FutureCallbacks() {
    }

    // Hands the future's value to the consumer on a pooled thread once the future is done; a failed future hands nothing.
    static <T> void whenDone(Future<? extends T> future, Consumer<? super T> consumer) {
        AppExecutorUtil.getAppExecutorService().execute(() -> {
            T value;
            try {
                value = future.get();
            } catch (Exception e) {
                return;
            }
            consumer.accept(value);
        });
    }
}
