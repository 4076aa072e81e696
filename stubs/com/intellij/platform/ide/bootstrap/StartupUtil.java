// Stand-in for the IDE host's start-up state; the host sets it while its first start runs.
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;

public final class StartupUtil {
  public static CompletableDeferred<Boolean> isInitialStart;
}
