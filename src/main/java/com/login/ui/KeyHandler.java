package com.login.ui;

import com.intellij.ui.components.JBTextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the code field sends the code to the running login task.
 */
final class KeyHandler extends KeyAdapter {
    private final LoginPanel panel;
    private final JBTextField field;

    KeyHandler(LoginPanel panel, JBTextField field) {
        this.panel = panel;
        this.field = field;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && LoginPanel.isConditionMet(panel.client, 0, 0, (short) 0)) {
            panel.client.submitToken(0L, field.getText().trim());
        }
    }
}
