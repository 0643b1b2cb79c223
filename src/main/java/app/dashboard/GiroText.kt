package app.dashboard

import java.util.Locale

/** Formatação de texto falado do Giro. */
object GiroText {
    val locale = Locale("pt", "BR")

    /** Célula rotulada do Giro. */
    fun formatGiroCount(count: Int?): String {
        // A null count is spoken as "Giro, sem dado", with no unit.
        if (count == null) return "Giro, sem dado"
        val unidade = if (count == 1) "rotação" else "rotações"
        val spoken = "$unidade por minuto"
        val value =
            String.format(locale, "%,d", count)
        return spokenText("Giro", value, spoken)
    }

    /** SlotUpdateAction's name for [spokenText]: a gauge's spoken reading. */
    fun reading(label: String, value: String, spokenUnit: String): String = spokenText(label, value, spokenUnit)

    /** SlotUpdateAction's name for [formatGiroCount]: the rpm beside the speed. */
    fun describe(count: Int?): String = formatGiroCount(count)

    /** Junta rótulo, valor e unidade falada; sem unidade, só rótulo e valor. */
    fun spokenText(label: String, value: String, spokenUnit: String): String =
        if (spokenUnit.isEmpty()) "$label, $value" else "$label, $value $spokenUnit"

    /** [spokenText] under the name SettingsUiLambda 7 calls it by. */
    fun describe(label: String, value: String, spokenUnit: String): String = spokenText(label, value, spokenUnit)
}
