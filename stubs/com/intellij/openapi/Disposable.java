// Stand-in for the IDE host's disposable interface.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
