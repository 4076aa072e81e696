package com.app.startup;

/**
 * Flow state of the certificate check.
 */
public abstract class BaseAction {
    public static int getState() {
        return 1;
    }
}
