package app.obd

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that saves [owner]'s gear settings. */
internal fun gearFlushBlock(owner: GearLearner): suspend CoroutineScope.() -> Unit = {
    owner.saveGearSettings()
}
