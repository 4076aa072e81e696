package com.app.startup.plugins;

import java.text.MessageFormat;

/**
 * Texts of the licence check, formatted with their arguments.
 */
public final class LicenseBundle {
    private LicenseBundle() {
    }

    public static String message(String key, Object... params) {
        return MessageFormat.format(key, params);
    }
}
