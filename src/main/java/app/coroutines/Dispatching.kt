package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The background dispatcher KoinDefinitions 2 reads. */
object Dispatching {
    val background: CoroutineDispatcher = Dispatchers.IO
}
