/*
 * The readout builders buildEntry, buildFor, readoutText, displayValue and readout all end in
 * createEntry. It picks a title and unit symbol for the Metric, locks every metric but SPEED when
 * isPro is set, prefers cachedEntry while the source is not LIVE, then formats a value and builds
 * spoken text through joinLabel and pluralUnit. ReadoutText is filled positionally as title,
 * value, unit, spoken text and a flag that only cachedEntry sets to true.
 */
package app.dashboard

import app.car.ConnectionMode
import app.car.Drive
import app.car.EngagedState
import app.car.Neutral
import app.car.Park
import app.car.Shifting
import app.car.TelemetrySnapshot
import app.metric.Health
import app.metric.Metric
import app.ui.AppUtils
import java.util.Locale

/**
 * Builds the text of one sensor tile: title, value, unit and the spoken description, from live
 * telemetry and trip totals, or from the last stored reading while the car is not live.
 */
object SensorDisplay {

    /**
     * Gives the RPM reading its thousands separator; pt-BR groups with a period, so 2500 rpm shows
     * as "2.500".
     */
    val brLocale = Locale("pt", "BR")

    /**
     * On-screen reading, one decimal with comma separator (14,7).
     */
    fun formatDecimal(value: Float): String {
        // Locale.ROOT fixes a '.' decimal point before it is swapped for a comma, whatever the
        // device locale; 14.66f gives "14.7" and then "14,7".
        return String.format(Locale.ROOT, "%.1f", value).replace('.', ',')
    }

    /** [metric]'s readout at [speedKmh] alone (the road layout's speed; the car [carId] reads nothing else here). */
    fun buildEntry(metric: Metric, speedKmh: Int, carId: String?): ReadoutText = buildFor(metric, TelemetrySnapshot(), speedKmh)

    /** Readout from telemetry and speed alone, without trip, health or stored readings. */
    fun buildFor(metric: Metric, telemetry: TelemetrySnapshot, speedKmh: Int): ReadoutText = createEntry(
        kind = metric,
        inputs = ReadoutInputs(
            telemetry = telemetry,
            speedKmh = speedKmh,
            driveTripKm = null,
            driveTripCostBrl = null,
            driveTripAvgKmPerLiter = null,
            ecoScoreSummary = null,
            health = Health.NotReported,
            lastTank = null,
            nowMillis = 0L,
        ),
        isPro = false,
    )

    /** [brLocale] under the name the settings' readout reads. */
    val locale: Locale get() = brLocale

    /** The spoken rpm, as the Giro cell says it. */
    fun formatGiroCount(rpm: Int?): String = GiroText.formatGiroCount(rpm)

    /** Label, value and spoken unit joined as the Giro cells join them. */
    fun joinLabel(label: String, value: String, spokenUnit: String): String = GiroText.spokenText(label, value, spokenUnit)

    /** A hero readout: [createEntry], "--" when [locked]. */
    fun readoutText(metric: Metric, inputs: ReadoutInputs, locked: Boolean): ReadoutText = createEntry(metric, inputs, locked)

    /** [buildFor] under the names the car-scan panels call it. */
    fun displayValue(metric: Metric, telemetry: TelemetrySnapshot, speedKmh: Int): ReadoutText = buildFor(metric, telemetry, speedKmh)

    /** See [displayValue]. */
    fun readout(metric: Metric, telemetry: TelemetrySnapshot, speedKmh: Int): ReadoutText = buildFor(metric, telemetry, speedKmh)

    fun createEntry(
        kind: Metric,
        inputs: ReadoutInputs,
        isPro: Boolean,
    ): ReadoutText {
        // Both this when and the unit when below list every Metric with no else, so a new Metric
        // value will not compile until it has a title and a unit; isPro swaps in the longer SPEED
        // and TRIP_KM titles.
        val spokenName = when (kind) {
            Metric.COOLANT -> "Motor"
            Metric.BOOST -> "Turbo"
            Metric.RPM -> "Giro · rpm"
            Metric.GEAR -> "Marcha"
            Metric.SPEED -> if (isPro) "Velocidade · GPS" else "Velocidade"
            Metric.TRIP_KM -> if (isPro) "Trajeto" else "Trajeto hoje"
            Metric.COST -> "Custo trajeto"
            Metric.AVG -> "Média trajeto"
            Metric.ECO_SCORE -> "Nota eco"
            Metric.MEDIUM -> "Consumo"
            Metric.AUTONOMY -> "Autonomia"
            Metric.FUEL_LEVEL -> "Tanque"
            Metric.BATTERY -> "Bateria"
            Metric.OIL_TEMP -> "Óleo"
            Metric.FAULTS -> "Falhas"
        }
        // Unit symbol shown on the tile; the spoken unit comes separately from pluralUnit, and
        // RPM, GEAR and FAULTS have none.
        val unit = when (kind) {
            Metric.COOLANT, Metric.OIL_TEMP -> "°C"
            Metric.BOOST -> "bar"
            Metric.FUEL_LEVEL -> "%"
            Metric.RPM, Metric.GEAR, Metric.FAULTS -> "" // symbol-only / count-only
            Metric.SPEED -> "km/h"
            Metric.TRIP_KM, Metric.AUTONOMY -> "km"
            Metric.COST -> "R$"
            Metric.AVG, Metric.MEDIUM -> "km/L"
            Metric.ECO_SCORE -> "/100"
            Metric.BATTERY -> "V"
        }

        // Checked before any data is read, so with isPro set every metric except SPEED shows "--"
        // and never a stored reading.
        if (isPro && kind != Metric.SPEED) {
            return ReadoutText(
                spokenName,
                "--",
                unit,
                "$spokenName, bloqueado, disponível no Pro",
                false,
            )
        }

        // cachedEntry only yields AUTONOMY or FUEL_LEVEL and needs a stored tank; otherwise it
        // returns null and the value is worked out below.
        val telemetry = inputs.telemetry
        // While the car is not live, tiles with a stored reading show it together with its age.
        (if (telemetry.source != ConnectionMode.LIVE) cachedEntry(kind, unit, spokenName, inputs) else null)
            ?.let { return it }
        val health = inputs.health
        // SPEED, the trip figures, ECO_SCORE and FAULTS come from inputs whatever the connection;
        // the remaining metrics get a value only from a LIVE source.
        val value = when (kind) {
            Metric.SPEED -> "${inputs.speedKmh}"
            Metric.TRIP_KM -> inputs.driveTripKm?.let { formatDecimal(it) }
            // For example 57.5 gives "57,50" and 123.4 gives "123".
            Metric.COST -> inputs.driveTripCostBrl?.let {
                // No cents from 100 up.
                String.format(Locale.ROOT, if (it >= 100f) "%.0f" else "%.2f", it).replace('.', ',')
            }
            // An average of zero or less counts as missing.
            Metric.AVG -> inputs.driveTripAvgKmPerLiter?.takeIf { it > 0f }?.let { formatDecimal(it) }
            Metric.ECO_SCORE -> inputs.ecoScoreSummary?.toString()
            // Faults with no known count shows "!".
            Metric.FAULTS -> when (health) {
                is Health.Ok -> "OK"
                is Health.Faults -> health.count?.toString() ?: "!"
                Health.Pending, Health.NotReported -> null // no health reading → "sem dado"
            }
            else -> when (telemetry.source) {
                ConnectionMode.LIVE -> when (kind) {
                    Metric.COOLANT -> "${telemetry.coolantTempC}"
                    // Negative readings become the Vácuo marker handled further down; others are
                    // divided by 100, so 120 shows as "1,2".
                    Metric.BOOST -> telemetry.boostGaugeKpa()?.let {
                        if (it < 0) "Vácuo" else formatDecimal(it / 100f)
                    }
                    Metric.RPM -> String.format(brLocale, "%,d", telemetry.rpm)
                    // Only an engaged gear number, N or D is shown; Park, Shifting and any other
                    // state give null and so "--".
                    Metric.GEAR -> when (val gear = telemetry.gear) {
                        is EngagedState -> gear.number.toString()
                        Neutral -> "N"
                        Drive -> "D"
                        Park, Shifting -> null
                        else -> null
                    }
                    Metric.MEDIUM -> formatDecimal(telemetry.instantEconomyKmL)
                    // Range shows only when a range source is known and the value is positive.
                    Metric.AUTONOMY -> (telemetry.rangeKm.takeIf { telemetry.rangeSource != null && it > 0 })?.toString()
                    Metric.FUEL_LEVEL -> telemetry.fuelLevelPct?.toString()
                    Metric.BATTERY -> formatDecimal(telemetry.batteryVoltage)
                    Metric.OIL_TEMP -> telemetry.oilTempC?.toString()
                    else -> null
                }
                else -> null
            }
        }

        // Any null above lands here: missing inputs, non-LIVE telemetry metrics, an unshown gear
        // or no health reading.
        if (value == null) {
            return ReadoutText(spokenName, "--", unit, "$spokenName, sem dado", false)
        }

        // The vacuum marker carries no unit and is spoken in lower case.
        if (value == "Vácuo") {
            return ReadoutText(spokenName, "Vácuo", "", joinLabel(spokenName, "vácuo", ""), false)
        }

        // Spoken from the raw rpm number through formatGiroCount, not from the grouped display
        // text.
        if (kind == Metric.RPM) {
            return ReadoutText(
                spokenName,
                value,
                unit,
                formatGiroCount(telemetry.rpm),
                false,
            )
        }

        // The spoken count agrees in number (1 falha, 3 falhas); an unknown count says the
        // injection light is on, and Ok says nenhuma.
        if (kind == Metric.FAULTS) {
            val spoken = when (health) {
                is Health.Faults -> health.count?.let { n ->
                    "$spokenName, $n ${if (n == 1) "falha" else "falhas"}"
                } ?: "$spokenName, luz de injeção acesa"
                else -> "$spokenName, nenhuma"
            }
            return ReadoutText(spokenName, value, unit, spoken, false)
        }

        // Parsing picks singular or plural: a cost of "1,00" becomes 1.0 and reads real, while
        // text that does not parse becomes NaN, which never equals 1.0 and so takes the plural.
        val normalizedVal = value.replace(',', '.').toDoubleOrNull() ?: Double.NaN
        val pluralDesc = pluralUnit(kind, normalizedVal)
        return ReadoutText(spokenName, value, unit, joinLabel(spokenName, value, pluralDesc), false)
    }

    /**
     * Readout from the last stored reading (range for AUTONOMY, tank level for FUEL_LEVEL),
     * titled with its age; null when there is no such reading.
     */
    private fun cachedEntry(
        kind: Metric,
        unit: String,
        spokenName: String,
        inputs: ReadoutInputs,
    ): ReadoutText? {
        val lastTank = inputs.lastTank ?: return null
        val value = when (kind) {
            // A stored range of zero or less counts as no reading.
            Metric.AUTONOMY -> lastTank.rangeKm.takeIf { it > 0 }?.toString()
            Metric.FUEL_LEVEL -> lastTank.fuelLevelPct?.let { Math.round(it.toFloat()).toString() }
            else -> null
        } ?: return null
        // Clamped at zero so a reading stamped after nowMillis is treated as fresh.
        val age = (inputs.nowMillis - lastTank.atMillis).coerceAtLeast(0L)
        val valueNum = value.replace(',', '.').toDoubleOrNull() ?: Double.NaN
        val spokenUnit = pluralUnit(kind, valueNum)
        // Title age is in whole hours below a day, never under 1 h, then whole days: 10 minutes
        // gives "1 h", 30 hours gives "1 d".
        val agePhrase = if (age < 86_400_000L) "${(age / 3_600_000L).coerceAtLeast(1L)} h" else "${age / 86_400_000L} d"
        // The spoken age is finer: under a minute says agora, then the truncated count of minutes,
        // hours or days goes to AppUtils.pluralize.
        val timePhrase = when {
            age < 60_000L -> "agora"
            age < 3_600_000L -> AppUtils.pluralize(age / 60_000L, "minuto", "minutos")
            age < 86_400_000L -> AppUtils.pluralize(age / 3_600_000L, "hora", "horas")
            else -> AppUtils.pluralize(age / 86_400_000L, "dia", "dias")
        }
        // The title carries the age, as in "Tanque · 3 h"; the last argument marks the tile as a
        // stored reading.
        return ReadoutText(
            "$spokenName · $agePhrase",
            value,
            unit,
            "$spokenName, última leitura $timePhrase, $value $spokenUnit",
            true,
        )
    }

    /**
     * isSingular holds only for exactly 1.0; bar, por cento and de 100 have one form, and RPM,
     * GEAR and FAULTS have no spoken unit.
     */
    fun pluralUnit(kind: Metric, value: Double): String {
        val isSingular = value == 1.0
        return when (kind) {
            Metric.COOLANT, Metric.OIL_TEMP -> if (isSingular) "grau" else "graus"
            Metric.BOOST -> "bar"
            Metric.FUEL_LEVEL -> "por cento"
            Metric.RPM, Metric.GEAR, Metric.FAULTS -> ""
            Metric.SPEED -> if (isSingular) "quilômetro por hora" else "quilômetros por hora"
            Metric.TRIP_KM -> if (isSingular) "quilômetro" else "quilômetros"
            Metric.COST -> if (isSingular) "real" else "reais"
            Metric.AVG, Metric.MEDIUM -> if (isSingular) "quilômetro por litro" else "quilômetros por litro"
            Metric.ECO_SCORE -> "de 100"
            Metric.BATTERY -> if (isSingular) "volt" else "volts"
            Metric.AUTONOMY -> if (isSingular) "quilômetro" else "quilômetros"
        }
    }
}
