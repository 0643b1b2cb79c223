package app.media

/** The night rule under the name the location loop calls it by (app.ui3's isNight, the sun's position). */
object MediaIcons {
    fun isNight(lat: Double?, lon: Double?, nowMillis: Long, hour: Int): Boolean = app.ui3.isNight(lat, lon, nowMillis, hour)
}
