// Stand-in for the IDE host's project.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

/**
 * A class here, but an interface in the IDE.
 */
public class Project implements Disposable {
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

  @Override
  public void dispose() {
    disposed = true;
    Disposer.dispose(this);
  }
}
