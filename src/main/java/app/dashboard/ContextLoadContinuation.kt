/*
 * Loads the ghost-car baseline asynchronously during composition and exposes it as a nullable
 * value.
 */
package app.dashboard

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState

@Composable
private fun rememberGhostCarBaseline(context: Context): GhostCarBaseline? {
    // With no keys, the load runs once per composition entry, so a later context does not reload
    // it.
    val baselineState = produceState<GhostCarBaseline?>(initialValue = null) {
        value = GhostCarRepository.loadGhostCar(context)
    }

    // Stays null until the load finishes.
    return baselineState.value
}
