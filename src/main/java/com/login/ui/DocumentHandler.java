package com.login.ui;

import com.intellij.ui.components.JBTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Clears the code field's error mark once the code is edited.
 */
final class DocumentHandler implements DocumentListener {
    private final LoginPanel panel;
    private final JBTextField field;

    DocumentHandler(LoginPanel panel, JBTextField field) {
        this.panel = panel;
        this.field = field;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        LoginPanel.setKeyedProperty(field, 0, null, 0, (short) 0);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        LoginPanel.setKeyedProperty(field, 0, null, 0, (short) 0);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
