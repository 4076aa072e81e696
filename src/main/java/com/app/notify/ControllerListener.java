package com.app.notify;

import com.intellij.openapi.diagnostic.Logger;
import com.login.ui.LoginClient;
import com.login.ui.LoginController;
import com.login.ui.LoginListener;

import org.jetbrains.annotations.Nullable;

/**
 * Logs why a login asked for code entry again.
 */
final class ControllerListener implements LoginListener {
    private static final Logger LOG = Logger.getInstance(ControllerListener.class);
    private final LoginController loginController;

    ControllerListener(LoginController loginController) {
        this.loginController = loginController;
    }

    @Override
    public void clientChanged(@Nullable LoginClient client, @Nullable String message) {
        if (message != null) {
            LOG.info(loginController.getState() + ": " + message);
        }
    }
}
