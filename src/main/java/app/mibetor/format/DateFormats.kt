package app.mibetor.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the trip rows show them: "dd/MM/yyyy HH:mm" in pt-BR. */
object DateFormats {
    fun format(millis: Long): String = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale("pt", "BR")).format(Date(millis))
}
