/*
 * Adapts a host plug-in descriptor to PluginDescriptorInfo. The id is the PluginId's string and
 * the name is passed through as given.
 */
package com.app.startup.core.model;

import com.app.PluginDescriptorInfo;
import com.intellij.ide.plugins.IdeaPluginDescriptor;

public final class PluginDescriptors implements PluginDescriptorInfo {
    private final IdeaPluginDescriptor descriptor;

    public PluginDescriptors(IdeaPluginDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String getId() {
        return descriptor.getPluginId().getIdString();
    }

    @Override
    public String getName() {
        return descriptor.getName();
    }
}
