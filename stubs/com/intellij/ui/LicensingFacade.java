// Stand-in for the IDE host's licensing facade: the host's one instance.
package com.intellij.ui;

public class LicensingFacade {
  private static final LicensingFacade INSTANCE = new LicensingFacade();

  public static LicensingFacade getInstance() {
    return INSTANCE;
  }
}
