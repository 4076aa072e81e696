// Stand-in for the IDE host's disposable.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
