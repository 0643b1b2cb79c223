/*
 * The branch value picks one of two roles. Branch 0 draws 34 falling streaks whose vertical offset
 * follows progressState, and any other branch writes its Float argument into that state.
 */
package app.ui3

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class SparkleLambda(
    private val progressState: MutableFloatState,
    private val branch: Int
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (branch) {
            0 -> {
                val scope = arg as DrawScope
                val progress = progressState.floatValue
                val dot = Color(0xFF93C5FD).copy(alpha = 0.42f)
                for (i in 0 until 34) {
                    val dx = ((i * 73) % 100) / 100f

                    // Adding progress and wrapping mod 1 scrolls each streak down and back to the
                    // top. For example, i = 1 with progress 0.7 gives dy = (0.37 + 0.7) % 1 =
                    // 0.07.
                    val dy = (((i * 37) % 100) / 100f + progress) % 1f
                    val x = dx * scope.size.width
                    val y = dy * scope.size.height
                    scope.drawLine(dot, Offset(x, y), Offset(x - 6f, y + 18f), 1.6f)
                }
            }

            else -> {
                progressState.floatValue = arg as Float
            }
        }
    }
}
