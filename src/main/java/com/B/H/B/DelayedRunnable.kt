/*
 * Waits delayMillis, then runs a Runnable in the calling coroutine.
 */
package com.B.H.B

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal class DelayedRunnable(private val delayMillis: Long, private val task: Runnable) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // If cancelled during the wait, it throws and the task never runs; zero or negative values do
    // not wait.
    delay(delayMillis.milliseconds)
    task.run()
  }
}
