package app.vehicle

/** Stav eko-sezení: součty časů a počty prudkých zrychlení a brzdění. */
data class EcoTracker(
    val diesel: Boolean = false,
    val totals: EcoTotals = EcoTotals(),
    val last: EcoSample? = null,
    val slopeFrom: EcoSample? = null,
    val accelerating: Boolean = false,
    val braking: Boolean = false,
    val slowing: Boolean = false,
) {
    /** Přidá vzorek. Interval od předchozího vzorku se započítá jen při délce 1–5000 ms. */
    fun addSample(p: EcoSample): EcoTracker {
        // The first sample has no predecessor, so it adds no time.
        val dt = if (last != null) p.nowMs - last.nowMs else 0L
        var t = totals
        // Each interval is credited to the earlier sample's state; zero, negative or over-5-second
        // gaps add nothing.
        if (last != null && dt in 1L..5000L) {
            val engineOn = last.rpm > 0
            val moving = last.speedKmh >= 3
            val limit = if (diesel) 2500 else 3000
            t = t.copy(
                engineOnMs = t.engineOnMs + if (engineOn) dt else 0L,
                movingMs = t.movingMs + if (moving) dt else 0L,
                idleMs = t.idleMs + if (engineOn && last.speedKmh == 0) dt else 0L,
                highRpmMs = t.highRpmMs + if (last.rpm > limit) dt else 0L,
                gearKnownMs = t.gearKnownMs + if (moving && last.gearKnown) dt else 0L,
                wrongGearMs = t.wrongGearMs + if (moving && last.gearKnown && last.shiftHint != null) dt else 0L,
                coastFuelCutMs = t.coastFuelCutMs + if (moving && last.fuelCut == true) dt else 0L,
                decelWithFuelMs = t.decelWithFuelMs + if (moving && last.fuelCut == false && slowing && p.speedKmh < last.speedKmh) dt else 0L,
            )
        }

        // Once a sample reports fuel-cut state, the flag stays true.
        t = t.copy(fuelCutReported = t.fuelCutReported || p.fuelCut != null)

        var s = copy(totals = t, last = p)
        val sf = slopeFrom
        if (sf == null) {
            s = s.copy(slopeFrom = p)
        } else {
            val gap = p.nowMs - sf.nowMs
            // Under 1 s the window start is kept, so the window grows until it spans a second.
            if (gap !in 1L..5000L) {
                // Mezera ukončuje okno bez hodnocení.
                s = s.copy(slopeFrom = p, accelerating = false, braking = false, slowing = false)
            } else if (gap >= 1000L) {
                // Zrychlení v m/s² přes okno aspoň 1 s; prudké se počítá jen při vstupu do stavu.
                val a = (p.speedKmh - sf.speedKmh) / 3.6f / (gap / 1000f)
                val harshAcc = a >= 2.5f
                val harshDec = a <= -3.0f
                t = t.copy(
                    harshAccelerations = t.harshAccelerations + if (harshAcc && !accelerating) 1 else 0,
                    harshBrakings = t.harshBrakings + if (harshDec && !braking) 1 else 0,
                )
                s = s.copy(slopeFrom = p, totals = t, accelerating = harshAcc, braking = harshDec, slowing = a <= -0.5f)
            }
        }
        return s
    }

    /** DrivingScoreTracker's form: a tracker for the given profile (true = diesel). */
    constructor(profile: Boolean) : this(diesel = profile)

    /** DrivingScoreTracker's names for [diesel] and [totals]. */
    val profile: Boolean get() = diesel
    val stats: EcoTotals get() = totals

    companion object
}
