package app.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp

/** Estilo da linha líder: cor, dash e espessura. */
data class LineStyle(val color: Color, val dash: PathEffect?, val stroke: Dp)
