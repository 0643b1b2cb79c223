package app.obd

import app.car.DtcStatus
import app.car.FaultCode
import app.vehicle.ManufacturerTables

// Small parts of ConnectionViewModel's live loop and start-up.

/** Fault codes built from a code and the block it came in (the demo's codes), with catalogue text. */
object FaultCodes {
    fun of(code: String, status: DtcStatus): FaultCode = DtcCatalog.lookup(code, status)
}

/** Chip families told apart by the AT@1 description. */
object AdapterChips {
    /** OBDLink and ScanTool adapters carry an STN chip. */
    val STN: Regex = defaultProtocol
}

/**
 * When to ask for the barometric pressure (0133): on the first tick, then every [everyTicks] ticks;
 * after a tick where the car gave no reading, on the next tick again until it answers once.
 */
class BaroPoller(private val everyTicks: Int) {
    private var answered = false

    fun isDue(tick: Long): Boolean = !answered || tick % everyTicks == 0L

    fun update(baro: Int?) {
        if (baro != null) answered = true
    }
}

/** The VIN from a 0902 reply (single line or segmented), or null. */
fun parseVin(reply: String): String? = ObdResponseParser.parseVin(reply)

/** The barometric pressure in kPa from a 0133 reply, only within the plausible range. */
fun parseBaro(reply: String): Int? = ObdResponseParser.parseBarometricPressure(reply)

/** The plausible barometric range (kPa); a manifold pressure inside it with the engine off is the barometer. */
fun baroRange(): IntRange = ObdResponseParser.barometricRange

/** Car makes with their own readings, told from the VIN's manufacturer code or the garage car's brand. */
enum class CarMake(private val manufacturers: Set<String>) {
    VOLKSWAGEN(setOf("Volkswagen", "Audi")),
    TOYOTA(setOf("Toyota")),
    CHRYSLER(setOf("Chrysler", "Jeep", "Dodge", "RAM")),
    FORD(setOf("Ford")),
    CHEVROLET(setOf("Chevrolet"));

    companion object {
        /** VIN starts (manufacturer codes) that are known, whether or not their make has its own readings. */
        val VIN_PREFIXES: Set<String> get() = ManufacturerTables.manufacturerByWmi.keys

        /** The makes with their own readings by VIN start (manufacturer code), as VinMatcher looks them up. */
        val makers: Map<String, CarMake> by lazy {
            ManufacturerTables.manufacturerByWmi.mapNotNull { (wmi, manufacturer) ->
                entries.firstOrNull { manufacturer in it.manufacturers }?.let { wmi to it }
            }.toMap()
        }

        fun fromVin(vin: String): CarMake? = VinMatcher.findMakerForVin(vin)
    }
}
