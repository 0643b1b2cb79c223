/*
 * Acts as one untyped lambda that either fills a lazy list or draws a telemetry chart, chosen by
 * kind. Kind 0 takes a LazyListScope and adds one item per entry of the UI state; any other kind
 * takes a DrawScope and plots recent speed and RPM history as two polylines. It returns Unit as
 * Any so the object fits the (Any) -> Any shape.
 */
package app.mibetor.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.car.TelemetrySnapshot
import app.theme.AppColors

class ChartLambda(
    private val state: MibeTorUiState,
    private val kind: Int
) : (Any) -> Any {

    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                val scope = value as LazyListScope
                val entries = state.entries
                val size = entries.size
                val lambda1 = ListItemLambda(listConfig = entries, kind = 0)
                val lambda2 = ListRowContent(entries, 0)
                // With null keys, items are keyed by position; itemContent is cast to the
                // composable row signature the list expects.
                scope.items(
                    count = size,
                    key = null,
                    contentType = lambda1,
                    itemContent = lambda2 as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            else -> {
                val drawScope = value as DrawScope
                // Only the last 45 snapshots are plotted, and with fewer than two nothing is
                // drawn.
                val list = state.history.takeLast(45)
                if (list.size >= 2) {
                    val width = drawScope.size.width
                    val segments = list.size - 1
                    // Points spread evenly across the width, e.g. 45 samples on 440 px give 44
                    // gaps of 10 px.
                    val step = width / (if (segments >= 1) segments else 1)
                    val path1 = Path()
                    val path2 = Path()
                    val iterator = list.iterator()
                    var index = 0
                    // Speed is scaled to 0..180 and RPM to 0..7000, with 0 at the bottom edge.
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val nextIndex = index + 1
                        val snapshot = item as TelemetrySnapshot
                        val x = index * step
                        val speedHeight = drawScope.size.height
                        // Out-of-range values are clamped, e.g. 90 km/h on a 200 px canvas gives
                        // (1 - 0.5) * 200 = 100, and 250 km/h pins to 0.
                        val speedY = (1f - (snapshot.speedKmh / 180f).coerceIn(0f, 1f)) * speedHeight
                        val rpmHeight = drawScope.size.height
                        val rpmY = (1f - (snapshot.rpm / 7000f).coerceIn(0f, 1f)) * rpmHeight
                        if (index == 0) {
                            path1.moveTo(x, speedY)
                            path2.moveTo(x, rpmY)
                        } else {
                            path1.lineTo(x, speedY)
                            path2.lineTo(x, rpmY)
                        }
                        index = nextIndex
                    }
                    // RPM is drawn first and thinner so the speed line lies on top.
                    drawScope.drawPath(
                        path = path2,
                        color = Color(0xFFFFB31A),
                        style = Stroke(width = 2.2f)
                    )
                    drawScope.drawPath(
                        path = path1,
                        color = AppColors.accent,
                        style = Stroke(width = 3f)
                    )
                }
                return Unit
            }
        }
    }
}
