package com.app.notify;

import com.intellij.openapi.application.Application;

import java.util.function.Consumer;

final class ConsumerCallback implements ApplicationCallback {
    private final Consumer<? super Application> consumer;
    private final Runnable onUnavailable;

    ConsumerCallback(Consumer<? super Application> consumer, Runnable onUnavailable) {
        this.consumer = consumer;
        this.onUnavailable = onUnavailable;
    }

    @Override
    public void onReady(Application application) {
        consumer.accept(application);
    }

    @Override
    public void onUnavailable() {
        onUnavailable.run();
    }
}
