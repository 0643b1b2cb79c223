package app.car

/**
 * The garage catalog: one [GarageCar] per 3D model the app ships (the keys of
 * [WheelMath.modelCredits]). Brand and model come from the id; the body type from the lists
 * below, hatch otherwise.
 */
object CarBodies {
    private val twoWordBrands = listOf("alfa-romeo", "land-rover", "mercedes-benz")
    private val upperBrands = setOf("bmw", "byd", "gwm", "ram")
    private val upperWords = setOf("amg", "gla", "nsx")

    private val bodyTypes: Map<BodyType, Set<String>> = mapOf(
        BodyType.SUV to setOf(
            "audi-rs-q8", "byd-song-plus", "chery-tiggo-8", "chery-tiggo-5x", "chery-tiggo-7", "chevrolet-tracker",
            "gwm-haval-h6", "honda-hr-v", "honda-cr-v", "honda-wr-v", "hyundai-creta", "jeep-avenger", "jeep-compass",
            "jeep-renegade", "land-rover-range-rover-sport", "mazda-cx-5", "mercedes-benz-gla", "nissan-kicks",
            "nissan-kait", "renault-duster", "renault-kardian", "toyota-corolla-cross", "toyota-rav4", "toyota-sw4",
            "toyota-yaris-cross", "volkswagen-t-cross", "volkswagen-tera", "volvo-xc60", "geely-ex2", "omoda-5",
            "jaecoo-7", "kia-sportage", "mitsubishi-pajero-sport", "mitsubishi-pajero", "mitsubishi-pajero-full",
            "peugeot-2008", "fiat-pulse", "fiat-fastback",
        ),
        BodyType.PICAPE to setOf(
            "ford-f-150", "ford-ranger", "mitsubishi-l200-triton", "toyota-hilux", "volkswagen-amarok",
            "volkswagen-saveiro", "volkswagen-saveiro-cross", "fiat-toro", "chevrolet-s10", "ram-rampage",
            "chevrolet-montana",
        ),
        BodyType.SEDAN to setOf(
            "audi-a4", "audi-a7", "bmw-m3-e30", "byd-seal", "chevrolet-malibu", "chevrolet-impala", "honda-city",
            "honda-city-2009", "honda-civic", "honda-civic-g7", "honda-civic-g8", "honda-civic-g9", "honda-civic-g10",
            "hyundai-hb20s", "mercedes-benz-classe-e", "nissan-sentra", "nissan-versa", "renault-logan", "skoda-octavia",
            "toyota-camry", "toyota-corolla", "toyota-corolla-g9", "toyota-corolla-g11", "toyota-corolla-g12",
            "volkswagen-virtus", "volkswagen-voyage", "chevrolet-astra-sedan", "ford-focus-sedan", "ford-fusion",
            "kia-optima", "fiat-siena", "fiat-tempra", "renault-megane", "renault-fluence", "volkswagen-polo-classic",
            "chevrolet-chevette", "alfa-romeo-giulia-1965",
        ),
        BodyType.ESPORTIVO to setOf(
            "audi-r8", "chevrolet-corvette", "honda-nsx", "lamborghini-aventador", "mclaren-720s",
            "mercedes-benz-amg-gt", "nissan-gt-r", "toyota-gr86", "toyota-supra",
        ),
        BodyType.VAN to setOf("volkswagen-kombi", "renault-master", "fiat-fiorino", "chevrolet-spin"),
    )

    /** Every catalog car, in the order of the model list. */
    val all: List<GarageCar> by lazy { WheelMath.modelCredits.keys.map(::carOf) }

    /** Builds the catalog entry for [id], e.g. "honda-hr-v" gives Honda "HR-V", SUV. */
    fun carOf(id: String): GarageCar {
        val brandKey = twoWordBrands.firstOrNull { id.startsWith("$it-") } ?: id.substringBefore('-')
        val brand = if (brandKey in upperBrands) brandKey.uppercase()
            else brandKey.split('-').joinToString(if (brandKey == "mercedes-benz") "-" else " ") { word(it) }
        val parts = id.removePrefix("$brandKey-").split('-')
        val model = StringBuilder()
        parts.forEachIndexed { i, part ->
            if (i > 0) model.append(if (parts[i - 1].length <= 2) "-" else " ")
            model.append(word(part))
        }
        val body = bodyTypes.entries.firstOrNull { id in it.value }?.key ?: BodyType.HATCH
        return GarageCar(id = id, brand = brand, model = model.toString(), bodyType = body.label)
    }

    /** Short, numbered or known parts are codes (HB20, CX, G10, AMG); other words get a capital. */
    private fun word(part: String): String =
        if (part.length <= 2 || part in upperWords || part.any { it.isDigit() }) part.uppercase()
        else part.replaceFirstChar { it.uppercase() }
}

/** The garage catalog under the name the connection screen uses. */
object Garage {
    val cars: List<GarageCar> get() = CarBodies.all
}
