// Stand-in for the IDE host's plug-in manager.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public final class PluginManager {
  private static final PluginManager INSTANCE = new PluginManager();

  private PluginManager() {
  }

  public static PluginManager getInstance() {
    return INSTANCE;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return PluginManagerCore.getPlugins();
  }

  public boolean enablePlugin(PluginId id) {
    for (IdeaPluginDescriptor plugin : getPlugins()) {
      if (plugin.getPluginId().equals(id)) {
        // Only the in-memory flag changes; nothing is written to the platform's record of disabled
        // plug-ins.
        plugin.setEnabled(true);
        return true;
      }
    }
    return false;
  }
}
