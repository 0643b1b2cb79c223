package br.app.vrum.launcher.presentation.trips

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.car.Trip
import app.ui.VrumUtils
import app.mapper.toTrip
import app.obd.TripRepository
import dao.TripDao
import dao.TripPointDao
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The trips history (Pro): the trip in progress (from the trip repository) and the finished trips the GPS recorded,
 * newest first. DiFactory 10 builds it with the two trip DAOs and the trip repository.
 */
class TripsViewModel(
    private val tripDao: TripDao,
    private val tripPointDao: TripPointDao,
    tripRepository: TripRepository,
) : ViewModel() {

    val currentTrip: StateFlow<Trip?> = tripRepository.observeCurrentTrip()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val trips: StateFlow<List<Trip>> = tripDao.observeFinishedTrips().map { rows -> rows.map { it.toTrip() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Deletes the trip with its points (the points first, as the trip store does). */
    fun deleteTrip(tripId: Long) {
        viewModelScope.launch {
            tripPointDao.purgeTripPoints(tripId.toDouble())
            tripDao.purgeTrip(tripId.toDouble())
        }
    }

    /** Opens the share chooser with the trip's summary as plain text; a failure to start it is dropped. */
    fun shareTrip(context: Context, trip: Trip) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, summaryText(trip))
        runCatching {
            context.startActivity(Intent.createChooser(intent, "Compartilhar viagem").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        private val ptBr = Locale("pt", "BR")

        fun dateText(trip: Trip): String = SimpleDateFormat("dd/MM/yyyy HH:mm", ptBr).format(Date(trip.startedAtMillis))

        fun distanceText(trip: Trip): String = String.format(ptBr, "%.1f km", trip.distanceMeters / 1000.0)

        /** The summary a shared trip sends: date, distance, duration and the two speeds (cut toward zero). */
        fun summaryText(trip: Trip): String =
            "Vrum · viagem de ${dateText(trip)}\n" +
                "Distância: ${distanceText(trip)}\n" +
                "Duração: ${VrumUtils.formatDuration(trip.durationMillis)}\n" +
                "Velocidade média: ${trip.averageSpeedKmh.toInt()} km/h · máxima: ${trip.maxSpeedKmh.toInt()} km/h\n"
    }
}
