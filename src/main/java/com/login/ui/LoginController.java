package com.login.ui;

import com.app.notify.LoginInfo;
import com.app.startup.plugins.AccountsFuture;
import com.jetbrains.html.v;
import java.util.function.Consumer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Drives a login: the accounts offered, the sign-in at the hub, code entry, and the state that follows.
 */
public interface LoginController {
    void addListener(@NotNull LoginListener listener, long key);

    void addStateListener(@NotNull Consumer<LoginState> listener, int keyHigh, int keyMiddle, short keyLow);

    @NotNull
    AccountsFuture loadAccounts();

    void startLogin(long key, @Nullable v account);

    void resetState(long key, boolean retry, @Nullable String message);

    void setCallback(@NotNull ResultCallback callback, long key);

    @NotNull
    LoginState getState();

    @NotNull
    LoginInfo getLoginInfo();
}
