package br.app.vrum.launcher.data.local.db.entity

/**
 * Resumo de uma viagem.
 */
data class TripEntity(
  val id: Long,
  val startedAtMillis: Long,
  val endedAtMillis: Long?,
  val distanceMeters: Double,
  val durationMillis: Long,
  val averageSpeedKmh: Float,
  val maxSpeedKmh: Float,
)
