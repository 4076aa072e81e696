package com.app.startup.plugins.license;

import java.lang.reflect.InvocationHandler;
import java.text.DateFormat;

/**
 * Backs a {@code Function} that formats a date for a licence notice.
 */
final class DateDisplay {
    static final InvocationHandler HANDLER = (proxy, method, args) -> DateFormat.getDateInstance(DateFormat.LONG).format(args[0]);

    private DateDisplay() {
    }
}
