// Stand-in for the IDE host's plug-in id.
package com.intellij.openapi.extensions;

public final class PluginId {
  private final String idString;

  private PluginId(String idString) {
    this.idString = idString;
  }

  public static PluginId getId(String idString) {
    // Not cached per id, unlike the IDE.
    return new PluginId(idString);
  }

  public String getIdString() {
    return idString;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PluginId && ((PluginId) o).idString.equals(idString);
  }

  @Override
  public int hashCode() {
    return idString.hashCode();
  }
}
