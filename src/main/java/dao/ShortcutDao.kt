package dao

import br.app.vrum.launcher.data.local.db.entity.ShortcutEntity
import kotlinx.coroutines.flow.Flow

/** The shortcuts table of VrumDatabase; a package stands at most once in the dock and once in the grid. */
interface ShortcutDao {
    /** Every shortcut in position order; emits again on every change of the table. */
    fun observeAll(): Flow<List<ShortcutEntity>>

    /** Stores a shortcut, replacing the one of the same package in the same place (dock or grid). */
    suspend fun insert(shortcut: ShortcutEntity)

    /** Removes the shortcut of that package from its place. */
    suspend fun delete(shortcut: ShortcutEntity)
}
