/*
 * Suspends until the deferred completes, returning its value or rethrowing its failure.
 */
package app.ui3

import kotlinx.coroutines.Deferred

private suspend fun <T> awaitEvent(deferred: Deferred<T>): T {
  return deferred.await()
}
