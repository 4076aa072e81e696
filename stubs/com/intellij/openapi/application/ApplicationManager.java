// Stand-in for the IDE host's application holder; the host sets the application at start.
package com.intellij.openapi.application;

public class ApplicationManager {
  protected static Application ourApplication;

  public static Application getApplication() {
    return ourApplication;
  }

  public static void setApplication(Application application) {
    ourApplication = application;
  }
}
