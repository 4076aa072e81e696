package com.account.session;

/**
 * Ends a JSON walk early when a handler declines to go on.
 */
final class ParseStop extends RuntimeException {
    ParseStop() {
    }
}
