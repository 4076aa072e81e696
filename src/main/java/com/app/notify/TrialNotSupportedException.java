package com.app.notify;

import com.B.H.B.CheckException;

/**
 * The product offers no trial of the kind asked for.
 */
final class TrialNotSupportedException extends CheckException {
    TrialNotSupportedException(String message) {
        super(message);
    }
}
