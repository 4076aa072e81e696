package com.login.ui;

import com.intellij.ui.components.JBTextField;
import org.jetbrains.annotations.Nullable;

/**
 * Empties the code field when a new task asks for a code.
 */
final class FieldUpdater implements LoginListener {
    private final LoginPanel panel;
    private final JBTextField field;

    FieldUpdater(LoginPanel panel, JBTextField field) {
        this.panel = panel;
        this.field = field;
    }

    @Override
    public void clientChanged(@Nullable LoginClient client, @Nullable String message) {
        if (client != null) {
            field.setText("");
        }
    }
}
