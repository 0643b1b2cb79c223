package app.brush

/** The singleton KoinDefinitions 2 builds. */
class BrushFactory
