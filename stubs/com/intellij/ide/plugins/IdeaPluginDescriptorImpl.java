// Stand-in for the IDE host's descriptor of a loaded plug-in.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public final class IdeaPluginDescriptorImpl implements IdeaPluginDescriptor {
  private final PluginId id;
  private final String name;
  private final String productCode;
  private volatile boolean enabled = true;

  /**
   * Built from three plain strings, unlike the platform's class, which is read from a plug-in
   * descriptor.
   */
  public IdeaPluginDescriptorImpl(String id, String name, String productCode) {
    this.id = PluginId.getId(id);
    this.name = name;
    this.productCode = productCode;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public PluginId getPluginId() {
    return id;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public String getProductCode() {
    return productCode;
  }
}
