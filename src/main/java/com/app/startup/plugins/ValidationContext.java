package com.app.startup.plugins;

import com.app.startup.plugins.license.ProductCoverageQuery;

/**
 * Asks a licence whether it covers a plug-in on the date of its entry.
 */
public final class ValidationContext extends ProductCoverageQuery {
    public ValidationContext(String pluginId, Object entry) {
        super(pluginId, entry);
    }
}
