// Stand-in for the IDE host's application.
package com.intellij.openapi.application;

import java.util.concurrent.Future;

public interface Application {
  Future<?> executeOnPooledThread(Runnable action);
}
