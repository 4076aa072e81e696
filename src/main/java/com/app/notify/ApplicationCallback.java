package com.app.notify;

import com.intellij.openapi.application.Application;

public interface ApplicationCallback {
    void onReady(Application application);

    default void onUnavailable() {
    }
}
