package com.B.H.B.feedback;

import com.account.session.EventSource;
import com.app.notify.AccountInfo;
import com.app.startup.plugins.context.PluginContext;
import com.login.ui.LoginState;

import org.jetbrains.annotations.NotNull;

/**
 * The account state read from the account session.
 */
public final class LicenseStateImpl implements LicenseStateHolder {
    private final PluginContext session;

    public LicenseStateImpl(@NotNull PluginContext session, @NotNull EventSource source) {
        this.session = session;
    }

    @NotNull
    @Override
    public AccountInfo getAccountInfo() {
        return new AccountInfo(session.getToken().getUserName());
    }

    @NotNull
    @Override
    public LoginState getLoginState() {
        return session.hasToken() ? LoginState.LOGGED_IN : LoginState.LOGGED_OUT;
    }
}
