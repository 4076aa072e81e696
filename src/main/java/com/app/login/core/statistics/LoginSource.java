package com.app.login.core.statistics;

/**
 * Where a login usage event came from.
 */
public enum LoginSource {
    LoginDialog
}
