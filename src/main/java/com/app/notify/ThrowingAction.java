/*
 * Declares an action with no result that may throw a CheckException.
 */
package com.app.notify;

import com.B.H.B.CheckException;

interface ThrowingAction {
    void run() throws CheckException;
}
