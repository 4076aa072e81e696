package com.login.ui;

import java.awt.Color;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Buttons and colours of the login panel.
 */
final class ButtonFactory {
    static final Color secondaryForeground = UIManager.getColor("Label.disabledForeground");

    private ButtonFactory() {
    }

    static JButton createButton(long key, String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }
}
