/*
 * Room calls this delegate to build, drop, check and open the database. createAllTables makes the
 * three tables, the tripId index and Room's master table holding IDENTITY_HASH. dropAllTables and
 * onValidateSchema both read COLUMNS, so a table added to createAllTables but not to COLUMNS is
 * neither dropped nor checked. onOpen hands the opened database to VrumDatabase_Impl.
 */
package app.work

import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import br.app.vrum.launcher.data.local.db.VrumDatabase_Impl

/**
 * RoomOpenHelper's delegate for VrumDatabase, schema version 1: creates, drops, checks and opens
 * the tables trips, trip_points and shortcuts.
 */
class OpenCallback(private val database: VrumDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `trips` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`startedAtMillis` INTEGER NOT NULL, `endedAtMillis` INTEGER, `distanceMeters` REAL NOT NULL, " +
            "`durationMillis` INTEGER NOT NULL, `averageSpeedKmh` REAL NOT NULL, `maxSpeedKmh` REAL NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `trip_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`tripId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, " +
            "`speedMetersPerSecond` REAL NOT NULL, `accuracyMeters` REAL NOT NULL, `timestampMillis` INTEGER NOT NULL)")
        // Indexes trip_points by tripId, the column that ties each point to its row in trips.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_points_tripId` ON `trip_points` (`tripId`)")
        // The key is the pair (packageName, isDock), so one app can hold a dock row and a non-dock
        // row at the same time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shortcuts` (`packageName` TEXT NOT NULL, `label` TEXT NOT NULL, " +
            "`position` INTEGER NOT NULL, `isDock` INTEGER NOT NULL, PRIMARY KEY(`packageName`, `isDock`))")
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        // INSERT OR REPLACE keeps a single master row with id 42, so recreating the tables
        // overwrites the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO ${RoomMasterTable.TABLE_NAME} (id,identity_hash) VALUES(42, ?)", arrayOf(IDENTITY_HASH))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in COLUMNS.keys) db.execSQL("DROP TABLE IF EXISTS `$table`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDatabaseOpened(db)
    }

    /** Every table must stand with at least the columns that the DAOs read and write. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for ((table, columns) in COLUMNS) {
            val found = TableInfo.read(db, table)
            // A table with extra columns still passes. Only column names are compared, not types,
            // nullability or keys, and the first table that fails ends the check.
            if (!found.columns.keys.containsAll(columns)) {
                return RoomOpenHelper.ValidationResult(false, "$table\n Expected columns: $columns\n Found:\n$found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    private companion object {
        /** The identity hash that VrumDatabase_Impl hands RoomOpenHelper. */
        const val IDENTITY_HASH = "fdaacc9f00aa9208c533ec3eb9e73989"

        val COLUMNS = mapOf(
            "trips" to listOf("id", "startedAtMillis", "endedAtMillis", "distanceMeters", "durationMillis",
                "averageSpeedKmh", "maxSpeedKmh"),
            "trip_points" to listOf("id", "tripId", "latitude", "longitude", "speedMetersPerSecond",
                "accuracyMeters", "timestampMillis"),
            "shortcuts" to listOf("packageName", "label", "position", "isDock"),
        )
    }
}
