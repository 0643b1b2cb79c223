/*
 * Implements ShortcutDao with SQL run through the DaoStatements helpers. The insert and delete
 * statements are compiled once per instance and reused. Reads go through observe, so observeAll
 * rereads the whole table after each change to shortcuts. A shortcut is identified by its package
 * name together with its isDock flag.
 */
package dao

import androidx.room.RoomDatabase
import br.app.vrum.launcher.data.local.db.entity.ShortcutEntity
import kotlinx.coroutines.flow.Flow

/** [ShortcutDao] over the shortcuts table; VrumDatabase_Impl builds one per database. */
class ShortcutDao_Impl(private val __db: RoomDatabase) : ShortcutDao {
    /**
     * INSERT OR REPLACE overwrites an existing row only when the new row collides with a
     * uniqueness constraint of the table.
     */
    private val __insertOfShortcutEntity = __db.sharedStatement(
        "INSERT OR REPLACE INTO `shortcuts` (`packageName`,`label`,`position`,`isDock`) VALUES (?,?,?,?)"
    )
    private val __deleteOfShortcutEntity = __db.sharedStatement(
        "DELETE FROM `shortcuts` WHERE `packageName` = ? AND `isDock` = ?"
    )

    override fun observeAll(): Flow<List<ShortcutEntity>> = __db.observe(arrayOf("shortcuts")) {
        // Ties in position fall back to package name, so the order stays the same from one reread
        // to the next.
        __db.select("SELECT * FROM `shortcuts` ORDER BY `position`, `packageName`", emptyArray()) { cursor ->
            ShortcutEntity(
                cursor.getString(cursor.getColumnIndexOrThrow("packageName")),
                cursor.getString(cursor.getColumnIndexOrThrow("label")),
                cursor.getInt(cursor.getColumnIndexOrThrow("position")),
                cursor.getInt(cursor.getColumnIndexOrThrow("isDock")) != 0,
            )
        }
    }

    override suspend fun insert(shortcut: ShortcutEntity) {
        // isDock is bound as a Boolean, which SimpleSQLiteQuery.bind stores as 1 or 0; the reader
        // compares against 0.
        __db.write(__insertOfShortcutEntity, true, shortcut.packageName, shortcut.label, shortcut.position, shortcut.isDock)
    }

    override suspend fun delete(shortcut: ShortcutEntity) {
        // The delete matches only package and isDock, so the entity's label and position play no
        // part.
        __db.write(__deleteOfShortcutEntity, false, shortcut.packageName, shortcut.isDock)
    }
}
