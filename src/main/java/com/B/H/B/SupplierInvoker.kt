/*
 * Adapts a Java Supplier into a suspend function that returns the supplier's value.
 */
package com.B.H.B

import kotlinx.coroutines.CoroutineScope
import java.util.function.Supplier

internal class SupplierInvoker(private val supplier: Supplier<*>) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? {
    // Runs directly on the caller's thread, so a blocking supplier blocks that thread.
    return supplier.get()
  }
}
