/*
 * Declares a no-argument callback with no result.
 */
package com.app.notify;

interface Callback {
    void execute();
}
