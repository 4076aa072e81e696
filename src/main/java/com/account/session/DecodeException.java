package com.account.session;

import java.io.IOException;

/**
 * Thrown when a JSON document does not have the shape the walk expects.
 */
final class DecodeException extends IOException {
    DecodeException(String message) {
        super(message);
    }
}
