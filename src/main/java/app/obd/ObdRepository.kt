/*
 * Turns raw adapter replies into one CarCheckup snapshot. readFullStatus is the only public entry
 * point: it issues mode 01, 03, 07, 0A and 09 requests in sequence through the injected send
 * function, then decodes them with ObdResponseParser, DtcParser and ObdResponses. It asks for the
 * mode 02 freeze frame only once confirmed codes exist. The optional SupportedPids filter is
 * consulted by sendCommand and by the freeze-frame fallback, while DTC and VIN requests go
 * straight to send. A reading that yields no data becomes null or an empty list instead of
 * stopping the checkup.
 */
package app.obd

import app.car.CarCheckup
import app.car.DtcEntry
import app.car.DtcStatus
import app.car.FreezeFrame
import app.car.ReadinessMonitor
import app.car.SinceCleared
import app.car.VinInfo
import app.vehicle.ManufacturerTables
import java.util.regex.Pattern

/**
 * Orquestra leituras OBD de alto nível sobre a função de envio de comandos.
 */
class ObdRepository(
    private val send: suspend (String) -> String,
    private val support: SupportedPids?,
    private val extended: Boolean?,
) {
    /**
     * Maps each raw code and its status to a DtcEntry; held as a function value so readDtcs
     * applies the same lookup for all three modes.
     */
    private val resolver: (String, DtcStatus) -> DtcEntry = DtcCatalog::resolve

    /** Envia o comando, pulando se o adaptador não suporta o PID (retorna `null`). */
    private suspend fun sendCommand(command: String): String? {
        val check = support
        return when {
            // isSupported may answer unknown; only an explicit false skips the request, so with no
            // support table or an unknown answer the command is still sent.
            check != null && check.isSupported(command) == false -> null
            else -> send(command)
        }
    }

    /** Lê e resolve DTCs pelo modo OBD (03 confirmados, 07 pendentes, 0A permanentes). */
    private suspend fun readDtcs(mode: Int, status: DtcStatus): List<DtcEntry>? {
        // The mode becomes two uppercase hex digits, e.g. 0x0A gives "0A"; this path skips the
        // support check and always sends.
        val raw = send(String.format("%02X", mode))
        return DtcParser.parseDtcs(raw, mode, extended)?.map { resolver(it, status) }
    }

    /** Quadro congelado do DTC por trás do CHECK ENGINE (PID 02). */
    private suspend fun readVehicleInfo(): FreezeFrame? {
        // Packs the four PID 00 bytes big-endian into one 32-bit mask, e.g. BE 1F A8 13 gives
        // 0xBE1FA813; null when the reply or the parse fails.
        val supportMask = ObdResponses.extractPidResponse(send("020000"), "00")
            ?.let { ObdResponseParser.parseDataBytes(4, it, "00") }
            ?.fold(0L) { acc, byte -> (acc shl 8) or byte.toLong() }

        // This is the code stored with the freeze frame; if the reply, its two bytes or the decode
        // is missing, no frame is returned at all.
        val dtc = ObdResponses.extractPidResponse(send("020200"), "02")
            ?.let { ObdResponseParser.parseDataBytes(2, it, "02") }
            ?.let { DtcParser.decodeDtc(String.format("%02X%02X", it[0], it[1])) }
            ?: return null

        // Lê o PID do quadro congelado só se a máscara do PID 00 (ou, sem ela, o suporte do modo 01) o indicar.
        suspend fun readPidSupport(pid: String): String? {
            val pidNum = pid.toInt(16)
            // The bit for PID n sits at 32 - n from the low end, so PID 01 is the top bit and PID
            // 0C (12) needs a shift of 20.
            val supported = if (supportMask != null) {
                (supportMask shr (32 - pidNum)) and 0x01L == 1L
            } else {
                // An unknown support answer counts as supported here, matching sendCommand.
                support == null || support.isSupported("01$pid") != false
            }
            // Requests frame 00 of the PID, e.g. "020C00" for RPM.
            return if (supported) ObdResponses.extractPidResponse(send("02${pid}00"), pid) else null
        }

        val frame = FreezeFrame(
            code = dtc,
            rpm = readPidSupport("0C")?.let { ObdResponseParser.parseRpm(it) },
            speedKmh = readPidSupport("0D")?.let { ObdResponseParser.parseSingleValue(it, "0D") },
            coolantC = readPidSupport("05")?.let { ObdResponseParser.parseTemperature(it) },
            loadPct = readPidSupport("04")?.let { ObdResponseParser.parseEngineLoad(it) },
            mapKpa = readPidSupport("0B")?.let { ObdResponseParser.parseSingleValue(it, "0B") },
            throttlePct = readPidSupport("11")?.let { ObdResponseParser.parseEngineLoad(it) },
            shortTrimPct = readPidSupport("06")?.let { ObdResponseParser.parseFuelTrim(it, "06") },
            longTrimPct = readPidSupport("07")?.let { ObdResponseParser.parseFuelTrim(it, "07") },
        )
        // A frame with a code but no readable parameter is dropped, so callers get either null or
        // at least one value.
        val hasAny = listOf(
            frame.rpm, frame.speedKmh, frame.coolantC, frame.loadPct, frame.mapKpa,
            frame.throttlePct, frame.shortTrimPct, frame.longTrimPct,
        ).any { value -> value != null }
        return if (hasAny) frame else null
    }

    /** Lê um PID de dois bytes e retorna A*256+B. */
    private suspend fun readIntResponse(command: String): Int? {
        // Strips the two-character mode, so "0131" is matched against PID "31".
        val pid = command.substring(2)
        // Bytes A=0x01 and B=0x2C give 256 + 44 = 300.
        return sendCommand(command)
            ?.let { ObdResponseParser.parseDataBytes(2, it, pid) }
            ?.let { it[0] * 256 + it[1] }
    }

    /**
     * Leitura completa do estado do veículo. Cada leitura é tolerante a
     * "sem dados": uma falha retorna `null`, não derruba o diagnóstico.
     */
    suspend fun readFullStatus(readAtMillis: Long, currentYear: Int): CarCheckup {
        // In the PID 01 status, byte A carries the MIL and the count, B the fixed monitors, and C
        // and D the support and incomplete bits of the variable monitors.
        val b01 = sendCommand("0101")?.let { ObdResponseParser.parseDataBytes(4, it, "01") }
        // The low seven bits are the stored count, e.g. 0x83 gives 3; when 0101 fails the count is
        // null, so a missing mode 03 reply leaves confirmed null rather than empty.
        val storedCount = b01?.let { it[0] and 0x7F }

        // Códigos confirmados (modo 03); sem resposta e com contagem zero, a lista fica vazia.
        val confirmed = readDtcs(0x03, DtcStatus.CONFIRMADO)
            ?: if (storedCount != 0) null else emptyList()

        // Identificação do veículo.
        val vin = ObdResponseParser.parseVin(send("0902"))

        // Bit 7 of byte A is the MIL, e.g. 0x83 gives true.
        val milOn = b01?.let { it[0] and 0x80 != 0 }

        // Monitores via bits (0 ok, 1 incompleto).
        val monitors: List<ReadinessMonitor> = if (b01 != null) {
            // Bit 3 of byte B selects the name table used for bytes C and D.
            val compression = b01[1] and 0x08 != 0
            // Bits 0–2 of B mark support and bits 4–6 the matching incomplete flag; the boolean is
            // true when that flag is clear, e.g. B = 0x15 gives misfire incomplete, components
            // complete and no fuel-system entry.
            val fixed = listOf(
                "Falha de ignição" to 0b0000_0001,
                "Sistema de combustível" to 0b0000_0010,
                "Componentes" to 0b0000_0100,
            ).mapNotNull { (name, bit) ->
                if (b01[1] and bit == 0) null
                else ReadinessMonitor(name, b01[1] and (bit shl 4) == 0)
            }
            val table = if (compression) ObdResponses.monitorNames else ObdResponses.systemNames
            // Index i names bit i of C (supported) and of D (incomplete); null table entries are
            // skipped.
            val variable = table.mapIndexedNotNull { i, name ->
                name?.let {
                    val bit = 1 shl i
                    if (b01[2] and bit == 0) null
                    else ReadinessMonitor(it, b01[3] and bit == 0)
                }
            }
            fixed + variable
        } else {
            // Without PID 01, no monitor is reported, not even the fixed three.
            emptyList()
        }

        // PIDs 31 and 4E are read as A*256+B, while warm-ups come from the single byte of PID 30.
        val sinceCleared = SinceCleared(
            distanceKm = readIntResponse("0131"),
            warmUps = sendCommand("0130")?.let { ObdResponseParser.parseSingleValue(it, "30") },
            minutes = readIntResponse("014E"),
        )

        // Distância e minutos com a MIL acesa (PIDs 21/4D).
        val kmWithMil = readIntResponse("0121")
        val minutesWithMil = readIntResponse("014D")

        // Null when the mode gives no parsable reply; unlike confirmed, no count turns that into
        // an empty list.
        val pending = readDtcs(0x07, DtcStatus.PENDENTE)
        val permanent = readDtcs(0x0A, DtcStatus.PERMANENTE)

        // FREEZE FRAME: só quando há DTCs ativos e o PID 0202 retorna um DTC válido.
        val freezeFrame = if (confirmed.isNullOrEmpty()) null else readVehicleInfo()

        // Only a 17-character VIN without I, O or Q is decoded; otherwise vinInfo is null while
        // the raw vin is still reported.
        val vinInfo = vin?.let { v ->
            if (!Pattern.compile("[A-HJ-NPR-Z0-9]{17}").matcher(v).matches()) return@let null
            val wmi = v.take(3)
            // The country comes from the first two WMI characters, and the manufacturer is looked
            // up by all three.
            val country = vinCountry(wmi)
            VinInfo(
                manufacturer = ManufacturerTables.manufacturerByWmi[wmi],
                country = country,
                modelYear = if (country in ManufacturerTables.modelYearCountries) {
                    // v[9] is the tenth VIN character, read only for countries listed in
                    // modelYearCountries.
                    vinModelYear(v[9], currentYear)
                } else {
                    null
                },
            )
        }

        // Padrão OBDII.
        val obdStandard = sendCommand("011C")
            ?.let { ObdResponseParser.parseSingleValue(it, "1C") }
            ?.let {
                // Only these PID 1C values get a label; any other value yields null.
                when (it) {
                    1 -> "OBD-II (Califórnia)"
                    2 -> "OBD (EUA)"
                    3 -> "OBD e OBD-II (EUA)"
                    6 -> "EOBD (Europa)"
                    7 -> "EOBD e OBD-II"
                    9 -> "EOBD, OBD e OBD-II"
                    10 -> "JOBD (Japão)"
                    28 -> "OBDBr-1 (Brasil)"
                    29 -> "OBDBr-2 (Brasil)"
                    else -> null
                }
            }

        // Four big-endian bytes in tenths of a km, e.g. 00 00 27 10 = 10000 gives 1000 km.
        val odometerKm = sendCommand("01A6")
            ?.let { ObdResponseParser.parseDataBytes(4, it, "A6") }
            ?.let { b ->
                (((b[0].toLong() shl 24) or (b[1].toLong() shl 16) or (b[2].toLong() shl 8) or b[3].toLong()) / 10).toInt()
            }

        return CarCheckup(
            milOn = milOn,
            monitors = monitors,
            sinceCleared = sinceCleared,
            distanceWithMilKm = kmWithMil,
            minutesWithMil = minutesWithMil,
            storedCount = storedCount,
            stored = confirmed,
            pending = pending,
            permanent = permanent,
            freezeFrame = freezeFrame,
            vin = vin,
            vinInfo = vinInfo,
            obdStandard = obdStandard,
            odometerKm = odometerKm,
            readAtMillis = readAtMillis,
        )
    }

    /** País de montagem pelo WMI (primeiros caracteres do VIN). */
    private fun vinCountry(wmi: String): String? {
        val code = wmi[0]
        val second = wmi[1]
        // Branches are tried in order: a '3' whose second character is outside A–W matches none
        // and returns null, because the '1'..'5' branch excludes '3'; in that branch '2' means
        // Canada and 1, 4 and 5 the US.
        return when {
            code == '9' && (second in 'A'..'E' || second in '3'..'9') -> "Brasil"
            code in '1'..'5' && code != '3' -> if (code == '2') "Canadá" else "EUA"
            code == '3' && second in 'A'..'W' -> "México"
            code == 'W' -> "Alemanha"
            code == 'J' -> "Japão"
            code == 'K' && second in 'L'..'R' -> "Coreia do Sul"
            code == 'Z' && second in 'A'..'R' -> "Itália"
            code == 'L' -> "China"
            else -> null
        }
    }

    /** Ano de modelo pela posição 10 do VIN (ciclo de 30 anos, escolhido ≤ ano atual + 1). */
    private fun vinModelYear(yearChar: Char, currentYear: Int): Int? {
        // Thirty year codes with no I, O, Q, U, Z or 0; index 0 is 1980.
        val cycle = "ABCDEFGHJKLMNPRSTVWXY123456789"
        val index = cycle.indexOf(yearChar).takeIf { it >= 0 } ?: return null
        var year = 1980 + index
        // Advances in 30-year steps while the next one stays at or below currentYear + 1, e.g. 'S'
        // (1995) becomes 2025 when currentYear is 2024 but stays 1995 when it is 2023.
        while (year + 30 <= currentYear + 1) year += 30
        return year
    }
}
