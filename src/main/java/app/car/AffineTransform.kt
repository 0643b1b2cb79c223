package app.car

/**
 * A 2D affine map given column by column: x' = a·x + c·y + tx, y' = b·x + d·y + ty.
 */
data class AffineTransform(
    val a: Float,
    val b: Float,
    val c: Float,
    val d: Float,
    val tx: Float,
    val ty: Float,
)
