package com.login.ui;

import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBFont;

/**
 * Styles the code field of the login panel.
 */
final class FieldStyler {
    private FieldStyler() {
    }

    static void style(JBTextField field) {
        field.setFont(JBFont.h1());
        field.setHorizontalAlignment(JBTextField.CENTER);
    }
}
