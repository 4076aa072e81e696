// Stand-in for the IDE host's application holder.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static volatile Application application;

  private ApplicationManager() {
  }

  public static Application getApplication() {
    return application;
  }

  /** The host calls this once it has created its application. */
  public static void setApplication(Application app) {
    application = app;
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
