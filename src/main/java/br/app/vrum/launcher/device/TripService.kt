package br.app.vrum.launcher.device

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import br.app.vrum.launcher.data.local.db.entity.TripEntity
import br.app.vrum.launcher.data.local.db.entity.TripPointEntity
import app.car.LocationSample
import app.obd.TripRepository
import dao.TripDao
import dao.TripPointDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Grava a viagem: abre uma viagem na tabela trips, acrescenta cada posição do GPS em trip_points, mantém os totais da
 * viagem e a encerra quando o serviço para (ignição desligada ou gravação desligada).
 */
class TripService : Service(), KoinComponent {
    private val tripDao: TripDao by inject()
    private val tripPointDao: TripPointDao by inject()
    private val tripRepository: TripRepository by inject()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** Posições na ordem em que chegaram; gravadas uma a uma depois que a viagem abriu. */
    private val points = Channel<LocationSample>(Channel.UNLIMITED)
    private var listening = false
    private var recording = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start, plain or foreground, runs in the foreground so the trip survives in the
        // background.
        goForeground()
        if (!recording) {
            recording = true
            StartupLog.log("Viagem: gravação começou")
            scope.launch { record() }
        }
        // A start before the location permission was given records no points; a later start listens.
        if (!listening) listen()
        return START_STICKY
    }

    /**
     * Abre a viagem (ou continua a que ficou aberta), grava as posições que chegarem e mantém na viagem os totais
     * (distância, duração desde o início, velocidades média e máxima); ao parar, encerra-a pelo repositório.
     */
    private suspend fun record() {
        var trip = tripDao.getOpenTrips().firstOrNull()
            ?: TripEntity(0, System.currentTimeMillis(), null, 0.0, 0, 0f, 0f).let { it.copy(id = tripDao.insert(it)) }
        var last: LocationSample? = null
        for (point in points) {
            tripPointDao.insert(
                TripPointEntity(
                    0,
                    trip.id,
                    point.latitude,
                    point.longitude,
                    point.speedMetersPerSecond,
                    point.accuracyMeters,
                    point.timestampMillis,
                ),
            )
            val distance = trip.distanceMeters + (last?.let { distanceMeters(it, point) } ?: 0f)
            val duration = (System.currentTimeMillis() - trip.startedAtMillis).coerceAtLeast(0)
            val average = if (duration > 0) (distance / duration * 3_600.0).toFloat() else 0f
            trip = trip.copy(
                distanceMeters = distance,
                durationMillis = duration,
                averageSpeedKmh = average,
                maxSpeedKmh = maxOf(trip.maxSpeedKmh, point.speedMetersPerSecond * 3.6f),
            )
            tripDao.updateTotals(trip.id, trip.distanceMeters, trip.durationMillis, trip.averageSpeedKmh, trip.maxSpeedKmh)
            last = point
        }
        tripRepository.closeTripAt(trip.id)
    }

    private fun distanceMeters(from: LocationSample, to: LocationSample): Float {
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0]
    }

    /** Uma posição do GPS para a viagem em gravação, como ponto da viagem. */
    fun dispatchLocation(location: Location) {
        points.trySend(LocationSample(location.latitude, location.longitude, location.speed, location.accuracy, location.time))
    }

    private val listener = LocationDispatcher(LocationDispatcher.TYPE_TRIP, this)

    private fun listen() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            Log.w(TAG, "Sem permissão de localização; viagem sem pontos")
            return
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, 0f, listener, Looper.getMainLooper())
            listening = true
        } catch (e: RuntimeException) {
            Log.w(TAG, "GPS indisponível para a viagem", e)
        }
    }

    private fun goForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, "Viagem", NotificationManager.IMPORTANCE_LOW),
            )
        }
        val builder = if (Build.VERSION.SDK_INT >= 26) Notification.Builder(this, CHANNEL) else Notification.Builder(this)
        val notification = builder
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle("Gravando a viagem")
            .setOngoing(true)
            .build()
        val type = if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION else 0
        try {
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
        } catch (e: RuntimeException) {
            Log.w(TAG, "Não foi possível ficar em primeiro plano", e)
        }
    }

    override fun onDestroy() {
        if (listening) {
            (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(listener)
            listening = false
        }
        // Closing the channel lets record() store what is queued and then close the trip.
        points.close()
        if (recording) StartupLog.log("Viagem: gravação parou")
        super.onDestroy()
    }

    companion object {
        private const val TAG = "TripService"
        private const val CHANNEL = "trip"
        private const val NOTIFICATION_ID = 7301
        private const val INTERVAL_MS = 1_000L

        /**
         * Começa a gravar. Quem já está em primeiro plano (uma Activity) inicia o serviço direto;
         * um receiver em segundo plano precisa iniciá-lo como serviço de primeiro plano.
         */
        fun start(context: Context, inForeground: Boolean = false) {
            val intent = Intent(context, TripService::class.java)
            try {
                when (TripStartMode.forCaller(inForeground)) {
                    TripStartMode.PLAIN -> context.startService(intent)
                    TripStartMode.FOREGROUND -> ContextCompat.startForegroundService(context, intent)
                }
            } catch (e: RuntimeException) {
                Log.w(TAG, "Não foi possível iniciar a viagem", e)
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, TripService::class.java))
        }
    }
}
