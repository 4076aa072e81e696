/*
 * Builds a LoginPanel from the controller, key, context and stored user name and shows it as the
 * dialog's center; the panel's done callback closes the dialog with CLOSE_EXIT_CODE, and disposing
 * the dialog disposes the panel.
 */
package com.login.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;

/**
 * The login dialog: it holds the login panel and closes when the panel is done.
 */
public final class LoginDialog extends DialogWrapper implements Disposable {
    private final LoginPanel panel;

    public LoginDialog(LoginController controller, LoginContext context, long key, String version) {
        super(false);
        String userName = controller.getLoginInfo().getUserName();
        // A null user name from the login info reaches the panel as an empty string.
        panel = new LoginPanel(controller, key, () -> close(CLOSE_EXIT_CODE), context, userName != null ? userName : "");
        // init() calls createCenterPanel, so it must run after the panel field is assigned.
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        return panel;
    }

    @Override
    public void dispose() {
        panel.dispose();
    }
}
