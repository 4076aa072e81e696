package com.login.ui;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps the panel's login task, the one the entered code goes to.
 */
final class ClientListener implements LoginListener {
    private final LoginPanel panel;

    ClientListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clientChanged(@Nullable LoginClient client, @Nullable String message) {
        panel.client = client;
    }
}
