package com.app.startup.plugins.license;

/**
 * A notice that is only a message.
 */
public final class MessageNotice implements LicenseNotice {
    private final String message;

    public MessageNotice(String message) {
        this.message = message;
    }
}
