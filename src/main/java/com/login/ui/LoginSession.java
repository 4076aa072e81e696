package com.login.ui;

/**
 * The panel's view of a sign-in in progress at the account hub.
 */
public interface LoginSession extends Condition {
    void cancel(long key);
}
