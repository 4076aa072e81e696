package com.login.ui;

import javax.swing.Box;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the waiting row while a sign-in at the hub runs.
 */
final class BoxVisibility implements LoginListener {
    private final LoginPanel panel;
    private final Box box;

    BoxVisibility(LoginPanel panel, Box box) {
        this.panel = panel;
        this.box = box;
    }

    @Override
    public void sessionChanged(@Nullable LoginSession session) {
        box.setVisible(session != null);
    }
}
