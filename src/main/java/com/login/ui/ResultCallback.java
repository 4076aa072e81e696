package com.login.ui;

import com.app.notify.LoginInfo;
import com.app.startup.plugins.LoginState;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Hands the end of a login to the future that waits for it.
 */
public final class ResultCallback implements Consumer<LoginState<LoginInfo>> {
    private final CompletableFuture<LoginState<LoginInfo>> future;

    public ResultCallback(CompletableFuture<LoginState<LoginInfo>> future) {
        this.future = future;
    }

    @Override
    public void accept(LoginState<LoginInfo> state) {
        future.complete(state);
    }
}
