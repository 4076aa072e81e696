// Stand-in for the IDE host's project.
package com.intellij.openapi.project;

public class Project {
  private final String name;
  private volatile boolean disposed;

  public Project(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean isDisposed() {
    return disposed;
  }
}
