package app.vehicle

import kotlin.math.ceil
import kotlin.math.ln

/**
 * Histograma de contagens por bucket logarítmico (passo de 1%).
 */
object CountHistogram {
    @JvmField val logStep = ln(1.01f)
    /**
     * Covers ratios 1 to 30 at 1% steps: ln 30 / ln 1.01 ≈ 341.8, giving 342 buckets.
     */
    val maxBucket = ceil(ln(30f) / logStep).toInt()
    /**
     * Keys outside 0 until maxBucket are dropped.
     */
    fun countsToArray(counts: Map<Int, Int>): IntArray = IntArray(maxBucket).also { arr ->
        for ((i, c) in counts) if (i in 0 until maxBucket) arr[i] = c
    }
}
