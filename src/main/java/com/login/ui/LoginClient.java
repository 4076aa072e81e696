package com.login.ui;

/**
 * The login task that takes the code entered in the login panel.
 */
public interface LoginClient extends Condition {
    void submitToken(long key, String token);

    void cancel(long key);
}
