package app.mainloop

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The main-thread dispatcher KoinDefinitions 2 reads. */
object MainLoader {
    val dispatcher: CoroutineDispatcher get() = Dispatchers.Main
}
