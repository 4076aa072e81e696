package com.app.hub.parsing.errors;

/**
 * Thrown when an answer from the hub or a signed document cannot be read.
 */
public class HubParseException extends RuntimeException {
    public HubParseException(String message) {
        super(message);
    }

    public HubParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
