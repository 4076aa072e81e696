package com.app.notify;

/**
 * Callback that receives a single character.
 */
public interface CharHandler {
    /**
     * Performs the handle operation.
     */
    void handle(char c, long key);
}
