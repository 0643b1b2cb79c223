/*
 * Traces a right-leaning slant: the top edge runs from 10% of the width to the full width, and the
 * bottom edge runs from 0 to 90%.
 */
package app.ui3

import androidx.compose.foundation.shape.GenericShape

val TrapezoidShape = GenericShape { size, _ ->
    moveTo(size.width * 0.1f, 0f)
    lineTo(size.width, 0f)
    lineTo(size.width - size.width * 0.1f, size.height)
    lineTo(0f, size.height)
    close()
}
