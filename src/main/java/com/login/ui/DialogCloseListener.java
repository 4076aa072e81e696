package com.login.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes a dialog's content when its window closes.
 */
final class DialogCloseListener extends WindowAdapter {
    private final DialogWrapper dialog;

    DialogCloseListener(DialogWrapper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        if (dialog instanceof Disposable) {
            ((Disposable) dialog).dispose();
        }
    }
}
