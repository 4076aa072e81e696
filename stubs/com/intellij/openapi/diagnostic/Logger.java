// Stand-in for the IDE host's logger: writes to standard error.
package com.intellij.openapi.diagnostic;

public final class Logger {
  private final String name;

  private Logger(String name) {
    this.name = name;
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger(cl.getName());
  }

  public void error(String message, Throwable t) {
    // Only prints; the IDE also reports errors to its error reporter.
    System.err.println("ERROR " + name + ": " + message + " " + t);
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public void error(String message) {
    System.err.println("ERROR " + name + ": " + message);
  }

  public void error(Throwable t) {
    System.err.println("ERROR " + name + ": " + t);
  }

  public void info(String message) {
    System.err.println("INFO " + name + ": " + message);
  }
}
