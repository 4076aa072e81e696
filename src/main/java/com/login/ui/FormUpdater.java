package com.login.ui;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import org.jetbrains.annotations.Nullable;

/**
 * Fills the code form with the task's message and enables it while a task takes a code.
 */
final class FormUpdater implements LoginListener {
    private final LoginPanel panel;
    private final JEditorPane pane;
    private final JBTextField field;
    private final JButton button;

    FormUpdater(LoginPanel panel, JEditorPane pane, JBTextField field, JButton button) {
        this.panel = panel;
        this.pane = pane;
        this.field = field;
        this.button = button;
    }

    @Override
    public void clientChanged(@Nullable LoginClient client, @Nullable String message) {
        pane.setText(message);
        field.setEnabled(client != null);
        button.setEnabled(client != null);
    }
}
