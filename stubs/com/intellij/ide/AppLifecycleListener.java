// Stand-in for the IDE host's application lifecycle listener.
package com.intellij.ide;

public interface AppLifecycleListener {
  default void appWillBeClosed(boolean isRestart) {
  }

  com.intellij.util.messages.Topic<AppLifecycleListener> TOPIC =
      new com.intellij.util.messages.Topic<>("application lifecycle", AppLifecycleListener.class);
}
