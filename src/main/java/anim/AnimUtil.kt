package anim

/** Hash helper of the data classes written back as Java (TripPointEntity). */
object AnimUtil {
    /** Folds [value] into a running 31-based hash: (hash + value.hashCode()) * multiplier. */
    @JvmStatic
    fun combineFloatHash(value: Float, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
