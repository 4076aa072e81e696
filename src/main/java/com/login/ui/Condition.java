package com.login.ui;

/**
 * Something that runs until it is completed.
 */
public interface Condition {
    boolean isCompleted(long key);
}
