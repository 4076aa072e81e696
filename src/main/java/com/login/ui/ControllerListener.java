package com.login.ui;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps the panel's view of the sign-in running at the hub.
 */
final class ControllerListener implements LoginListener {
    private final LoginPanel panel;

    ControllerListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void sessionChanged(@Nullable LoginSession session) {
        panel.session = session;
    }
}
