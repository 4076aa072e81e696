// Stand-in for the IDE host's application info.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  public String getFullApplicationName() {
    return System.getProperty("idea.product.name", "IDE") + " " + getVersionName();
  }

  public String getVersionName() {
    return System.getProperty("idea.version.name", "2024.1");
  }
}
