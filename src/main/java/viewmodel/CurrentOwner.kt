package viewmodel

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.scope.Scope

/** LocalViewModelStoreOwner.current, read with an explicit composer. */
fun currentViewModelStoreOwner(composer: Composer): ViewModelStoreOwner? = ComposeCalls.viewModelStoreOwner(composer)

/** Koin's currentKoinScope(), read with an explicit composer. */
fun currentKoinScope(composer: Composer, changed: Int): Scope = ComposeCalls.koinScope(composer, changed)
