package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

// What the hand-written DAO implementations share, the way Room's generated code does it: every
// value reaches SQLite as a bound parameter.

/** A statement of this database compiled once and reused, as the generated DAOs keep theirs. */
internal fun RoomDatabase.sharedStatement(sql: String): SharedSQLiteStatement =
    object : SharedSQLiteStatement(this) {
        override fun createQuery(): String = sql
    }

/**
 * Runs [statement] with [args] bound, in a transaction on Room's transaction executor. Returns the
 * new row id when [insert], else the number of rows changed.
 */
internal suspend fun RoomDatabase.write(statement: SharedSQLiteStatement, insert: Boolean, vararg args: Any?): Long =
    CoroutinesRoom.execute(this, true, Callable {
        val stmt = statement.acquire()
        SimpleSQLiteQuery.bind(stmt, args)
        try {
            beginTransaction()
            try {
                val result = if (insert) stmt.executeInsert() else stmt.executeUpdateDelete().toLong()
                setTransactionSuccessful()
                result
            } finally {
                endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    })

/** The rows of [sql] with [args] bound, each read by [row]. */
internal fun <T> RoomDatabase.select(sql: String, args: Array<Any?>, row: (Cursor) -> T): List<T> =
    query(SimpleSQLiteQuery(sql, args)).use { cursor ->
        val rows = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) rows.add(row(cursor))
        rows
    }

/** [select] on Room's query executor. */
internal suspend fun <T> RoomDatabase.selectAsync(sql: String, args: Array<Any?>, row: (Cursor) -> T): List<T> =
    CoroutinesRoom.execute(this, false, Callable { select(sql, args, row) })

/** [read] now and again after every change of [tables]. */
internal fun <T> RoomDatabase.observe(tables: Array<String>, read: () -> T): Flow<T> =
    CoroutinesRoom.createFlow(this, false, tables, Callable { read() })
