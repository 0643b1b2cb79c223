package app.format

import java.util.Locale

/** A distance in km with one decimal comma: 4.96 shows "5,0". */
fun formatKm(km: Double): String = String.format(Locale("pt", "BR"), "%.1f", km)
