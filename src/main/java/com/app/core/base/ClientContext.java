package com.app.core.base;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;

/**
 * The licensing client's view of the host: whether a paid plug-in it licenses is enabled.
 */
public final class ClientContext {
    private static final ClientContext INSTANCE = new ClientContext();

    public static ClientContext getInstance() {
        return INSTANCE;
    }

    public boolean isPluginEnabled(int keyHigh, int keyLow) {
        for (IdeaPluginDescriptor plugin : PluginManager.getPlugins()) {
            if (plugin.isEnabled() && plugin.getProductCode() != null) {
                return true;
            }
        }
        return false;
    }
}
