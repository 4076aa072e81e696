/*
 * Builds page addresses for a plug-in, given its id, or for the product.
 */
package com.app.notify;

public interface LinkProvider {
  String getPluginUrl(String pluginId);

  String getProductUrl();

  String getPluginLink(String pluginId);

  String getProductLink();
}
