package app.launcher.work

import android.content.Context
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import br.app.vrum.launcher.device.TripService
import java.util.concurrent.TimeUnit

/**
 * Brings the trip service back when the system has stopped it while automatic trips, speed alerts
 * or the OBD auto-connect need it (every 15 minutes, WorkManager's shortest period).
 */
class KeepAliveWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        TripService.start(applicationContext, false)
        return Result.success()
    }

    companion object {
        const val WORK_NAME = "vrum-background"

        /** WorkManager of the app; started here when no initializer ran (the manifest names none). */
        fun workManager(context: Context): WorkManager {
            val app = context.applicationContext
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(app, Configuration.Builder().build())
            }
            return WorkManager.getInstance(app)
        }

        /** Starts the trip service and keeps it alive while [needed]; stops both otherwise. */
        fun update(context: Context, needed: Boolean) {
            val manager = workManager(context)
            if (needed) {
                TripService.start(context, true)
                val request = PeriodicWorkRequestBuilder<KeepAliveWorker>(15, TimeUnit.MINUTES).build()
                manager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
            } else {
                manager.cancelUniqueWork(WORK_NAME)
                TripService.stop(context)
            }
        }
    }
}
