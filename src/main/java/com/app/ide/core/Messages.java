package com.app.ide.core;

import java.text.MessageFormat;

/**
 * Message texts: the pattern with its parameters filled in.
 */
public final class Messages {
    private Messages() {
    }

    public static String message(String key, Object[] params) {
        return MessageFormat.format(key, params);
    }
}
