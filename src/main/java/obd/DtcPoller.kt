package obd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Reads the fault codes while the adapter is connected and the auto-read setting is on: at once,
 * then every [intervalMs]. [dtcs] follows the codes the repository holds.
 */
class DtcPoller(
    scope: CoroutineScope,
    connected: Flow<Boolean>,
    autoRead: Flow<Boolean>,
    source: Flow<List<String>>,
    private val read: suspend () -> Unit,
    private val intervalMs: Long = 5 * 60_000L,
) {
    val dtcs: StateFlow<List<String>> = source.stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        scope.launch {
            combine(connected, autoRead) { c, a -> c && a }.collectLatest { active ->
                while (active) {
                    runCatching { read() }
                    delay(intervalMs)
                }
            }
        }
    }
}
