// Stand-in for the IDE host's plug-in manager: only the members this project calls.
package com.intellij.ide.plugins;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

public final class PluginManagerCore {
  private static final CompletableDeferred<PluginSet> initPluginFuture = CompletableDeferredKt.CompletableDeferred(null);

  private PluginManagerCore() {
  }

  public static Deferred<PluginSet> getInitPluginFuture() {
    return initPluginFuture;
  }

  /** The host calls this once it has loaded its plug-ins. */
  public static void setPluginSet(PluginSet pluginSet) {
    initPluginFuture.complete(pluginSet);
  }
}
