package com.login.ui;

import com.app.notify.LoginInfo;
import java.util.EventListener;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Follows a login controller: a sign-in starting or ending, code entry opening or closing, a login stored.
 */
public interface LoginListener extends EventListener {
    default void sessionChanged(@Nullable LoginSession session) {
    }

    default void clientChanged(@Nullable LoginClient client, @Nullable String message) {
    }

    default void loggedIn(@NotNull LoginInfo info) {
    }
}
