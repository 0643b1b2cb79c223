package companion

/** The companion object of VrumDatabase; the database file name lives with its builder (DiFactory kind 24). */
class VrumDatabaseCompanion
