// Stand-in for the IDE host's set of loaded plug-ins.
package com.intellij.ide.plugins;

import java.util.List;

public final class PluginSet {
  public final List<IdeaPluginDescriptor> allPlugins;

  public PluginSet(List<IdeaPluginDescriptor> allPlugins) {
    this.allPlugins = allPlugins;
  }
}
