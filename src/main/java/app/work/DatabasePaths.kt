package app.work

/**
 * Fixed names used when handling database files on disk.
 */
object DatabasePaths {
    @JvmField
    val TAG: String = d2.q_2.f("WrkDbPathHelper")

    // Suffixes of the side files SQLite keeps next to a database file.
    @JvmField
    val SUFFIXES: Array<String> = arrayOf("-journal", "-shm", "-wal")
}
