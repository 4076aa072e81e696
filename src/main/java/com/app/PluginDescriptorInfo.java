package com.app;

public interface PluginDescriptorInfo {
  String getId();

  String getName();
}
