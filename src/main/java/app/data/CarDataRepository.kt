package app.data

import android.content.Intent

/** Takes the car-data broadcasts that EventReceiver (its last kind) receives. */
interface CarDataRepository {
    fun handleIntent(intent: Intent)
}
