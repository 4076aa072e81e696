// Stand-in for the IDE host's plug-in descriptor.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  String getName();

  com.intellij.openapi.extensions.PluginId getPluginId();

  boolean isEnabled();

  void setEnabled(boolean enabled);

  String getProductCode();
}
