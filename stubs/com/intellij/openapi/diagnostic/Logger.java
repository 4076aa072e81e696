// Stand-in for the IDE host's logger: prints to standard error.
package com.intellij.openapi.diagnostic;

public final class Logger {
  private final String category;

  private Logger(String category) {
    this.category = category;
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger(cl.getName());
  }

  public void error(String message) {
    System.err.println("ERROR [" + category + "] " + message);
  }

  public void error(Throwable t) {
    System.err.println("ERROR [" + category + "] " + t);
  }

  public void info(String message) {
    System.err.println("INFO [" + category + "] " + message);
  }
}
