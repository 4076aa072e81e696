// Stand-in for the IDE host's application lifecycle listener.
package com.intellij.ide;

public interface AppLifecycleListener {
  default void appWillBeClosed(boolean isRestart) {
  }
}
