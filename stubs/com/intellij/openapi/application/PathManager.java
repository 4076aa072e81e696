// Stand-in for the IDE host's directories: the configuration directory comes from a setting.
package com.intellij.openapi.application;

public final class PathManager {
  private PathManager() {
  }

  public static String getConfigPath() {
    return System.getProperty("idea.config.path", System.getProperty("java.io.tmpdir"));
  }
}
