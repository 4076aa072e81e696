/*
 * Keeps the cancel link in step with the controller's client events: it shows while an event
 * carries a client and hides when the client is null.
 */
package com.login.ui;

import javax.swing.JComponent;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the cancel link while a login task runs.
 */
final class LinkVisibility implements LoginListener {
    private final LoginPanel panel;
    private final JComponent link;

    LinkVisibility(LoginPanel panel, JComponent link) {
        this.panel = panel;
        this.link = link;
    }

    @Override
    public void clientChanged(@Nullable LoginClient client, @Nullable String message) {
        link.setVisible(client != null);
    }
}
