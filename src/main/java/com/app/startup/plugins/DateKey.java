package com.app.startup.plugins;

import com.app.startup.plugins.license.ProductValidUntilQuery;

/**
 * Asks a licence for the date a plug-in's licence ends.
 */
public final class DateKey extends ProductValidUntilQuery {
    public DateKey(String pluginId) {
        super(pluginId);
    }
}
