package app.ui.charts

/** A leader line from [start] over [corner] to [end] (packed offsets). */
data class CornerPath(val start: Long, val corner: Long, val end: Long)
