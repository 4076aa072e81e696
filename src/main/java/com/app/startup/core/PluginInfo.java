/*
 * Holds the plug-in descriptor it was built from.
 */
package com.app.startup.core;

import com.app.PluginDescriptorInfo;

public final class PluginInfo {
    private final PluginDescriptorInfo descriptor;

    public PluginInfo(PluginDescriptorInfo descriptor) {
        this.descriptor = descriptor;
    }
}
