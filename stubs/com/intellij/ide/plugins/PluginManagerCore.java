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

  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  public static boolean arePluginsInitialized() {
    return initPluginFuture.isCompleted();
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return arePluginsInitialized() ? initPluginFuture.getCompleted().allPlugins.toArray(new IdeaPluginDescriptor[0]) : new IdeaPluginDescriptor[0];
  }

  public java.util.concurrent.CompletableFuture<java.util.List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    // Returns every plug-in in the set, enabled or not, while the platform's method gives only the
    // enabled ones.
    return kotlinx.coroutines.future.FutureKt.asCompletableFuture(initPluginFuture).thenApply(set -> set.allPlugins);
  }

  public static IdeaPluginDescriptor getPlugin(com.intellij.openapi.extensions.PluginId id) {
    for (IdeaPluginDescriptor plugin : getPlugins()) {
      if (plugin.getPluginId().equals(id)) return plugin;
    }
    return null;
  }
}
