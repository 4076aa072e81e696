// Stand-in for the IDE host's extended application.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.Application;

public interface ApplicationEx extends Application {
  void restart(boolean exitConfirmed);
}
