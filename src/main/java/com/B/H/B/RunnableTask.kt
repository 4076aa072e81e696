/*
 * Adapts a Runnable into a suspend function taking a scope; invoking it runs the Runnable at once.
 */
package com.B.H.B

import kotlinx.coroutines.CoroutineScope

internal class RunnableTask(private val task: Runnable) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    task.run()
  }
}
