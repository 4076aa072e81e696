/*
 * A checked exception built from a message and an underlying cause.
 */
package com.app.startup.plugins;

public class TaskException extends Exception {
    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
