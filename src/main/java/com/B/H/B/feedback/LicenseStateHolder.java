package com.B.H.B.feedback;

import com.app.notify.AccountInfo;
import com.login.ui.LoginState;

import org.jetbrains.annotations.NotNull;

/**
 * The account state a licence request is made under.
 */
public interface LicenseStateHolder {
    @NotNull
    AccountInfo getAccountInfo();

    @NotNull
    LoginState getLoginState();
}
