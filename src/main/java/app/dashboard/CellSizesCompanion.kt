package app.dashboard

/** The companion object of [CellSizes] (the Java form names it; nothing is called on it). */
class CellSizesCompanion
