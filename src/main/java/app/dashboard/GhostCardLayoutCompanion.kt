package app.dashboard

/** The companion object of [GhostCardLayout] (the Java form names it; nothing is called on it). */
class GhostCardLayoutCompanion
