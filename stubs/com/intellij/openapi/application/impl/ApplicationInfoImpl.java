// Stand-in for the IDE host's product information.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ApplicationNamesInfo;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl shadowInstance = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return shadowInstance;
  }

  public String getVersionName() {
    // Comes from a system property here, not product information.
    return System.getProperty("idea.version.name", "IDE");
  }

  public String getFullApplicationName() {
    return ApplicationNamesInfo.getInstance().getFullProductName() + " " + getVersionName();
  }
}
