package app.license2

import java.util.Locale

/** Formats of the server's "movableAt" time, tried in order, and the locale of the times shown. */
object LicenseDates {
    val locale: Locale = Locale("pt", "BR")
    val datePatterns: List<String> = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSX",
        "yyyy-MM-dd'T'HH:mm:ssX",
        "yyyy-MM-dd HH:mm:ss",
    )
}
