/*
 * Waits for the IDE's initial plugin set to finish loading, then hands it to a Java Consumer.
 */
package com.B.H.B

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.PluginSet
import kotlinx.coroutines.CoroutineScope
import java.util.function.Consumer

internal class AwaitPluginSet(private val consumer: Consumer<PluginSet>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Suspends rather than blocks; if loading fails, the exception propagates and the consumer is
    // never called.
    val pluginSet = PluginManagerCore.getInitPluginFuture().await()
    consumer.accept(pluginSet)
  }
}
