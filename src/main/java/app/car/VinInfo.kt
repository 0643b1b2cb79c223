package app.car

/** What the VIN tells: maker (from the WMI), country and model year, each null when unknown. */
data class VinInfo(
    val manufacturer: String?,
    val country: String?,
    val modelYear: Int?,
)
