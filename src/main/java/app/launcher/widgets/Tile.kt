package app.launcher.widgets

/** A home tile as accessibility reads it: its [label] (TileSemantics). */
class Tile(val label: String)
