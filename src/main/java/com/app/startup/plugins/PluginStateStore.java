/*
 * A StateStore that keeps a plug-in descriptor, a product code and a features value, all set at
 * construction and not read by this class.
 */
package com.app.startup.plugins;

import com.app.PluginDescriptorInfo;
import com.app.startup.core.StateStore;

final class PluginStateStore implements StateStore {
    private final PluginDescriptorInfo descriptor;
    private final String productCode;
    private final int features;

    PluginStateStore(PluginDescriptorInfo descriptor, String productCode, int features) {
        this.descriptor = descriptor;
        this.productCode = productCode;
        this.features = features;
    }
}
