package com.app.core.base;

import java.text.MessageFormat;

/**
 * Message texts: the pattern with its parameters filled in.
 */
public final class Localizer {
    private Localizer() {
    }

    public static String message(String key, Object... params) {
        return MessageFormat.format(key, params);
    }

    public static String localize(String key, Object... params) {
        return message(key, params);
    }
}
