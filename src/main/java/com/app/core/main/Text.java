package com.app.core.main;

import java.text.MessageFormat;

/**
 * Message texts: the pattern with its parameters filled in.
 */
public final class Text {
    private Text() {
    }

    public static String message(String key, Object... params) {
        return MessageFormat.format(key, params);
    }

    public static String formatMessage(String key, Object... params) {
        return message(key, params);
    }
}
