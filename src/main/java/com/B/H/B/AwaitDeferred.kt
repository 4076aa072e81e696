/*
 * Adapts a Deferred into a suspend function taking a scope; invoking it returns the Deferred's
 * value.
 */
package com.B.H.B

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class AwaitDeferred(private val deferred: Deferred<*>) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? {
    // Suspends until the Deferred completes, and rethrows its exception if it failed or was
    // cancelled.
    return deferred.await()
  }
}
