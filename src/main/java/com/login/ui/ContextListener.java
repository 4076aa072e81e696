package com.login.ui;

import com.app.notify.LoginInfo;
import org.jetbrains.annotations.NotNull;

/**
 * Closes a manual login once the login is stored.
 */
final class ContextListener implements LoginListener {
    private final LoginPanel panel;

    ContextListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void loggedIn(@NotNull LoginInfo info) {
        panel.onDone.run();
    }
}
