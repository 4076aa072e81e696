package com.app;

import com.app.core.model.AssetRecord;
import com.app.notify.LinkProvider;
import com.app.startup.plugins.TaskException;

import java.util.List;

public interface ErrorHandler {
  void showError(PluginDescriptorInfo plugin);

  void showErrorCause(PluginDescriptorInfo plugin, TaskException cause);

  List<String> buildReport(PluginDescriptorInfo plugin, AssetRecord data);

  boolean askOpenBrowser(PluginDescriptorInfo plugin, boolean blocker, boolean supported);

  boolean showOpenBrowserChoice(PluginDescriptorInfo plugin, boolean blocker, boolean supported);

  void showOpenBrowserDialog(PluginDescriptorInfo plugin, boolean blocker, boolean supported);

  String getTitle(PluginDescriptorInfo plugin, boolean blocker);

  String getUrl(PluginDescriptorInfo plugin, boolean blocker);

  LinkProvider getLinks();
}
