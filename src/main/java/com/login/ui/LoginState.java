package com.login.ui;

/**
 * Whether an account is signed in.
 */
public enum LoginState {
    LOGGED_IN,
    LOGGED_OUT
}
