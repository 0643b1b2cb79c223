/*
 * Immutable holder for a nullable context and name, a paint delegate callback, and read-only and
 * in-memory flags.
 */
package app.database

import android.content.Context
import paint.PaintDelegate

class DatabaseConfig(
    val context: Context?,
    val name: String?,
    val callback: PaintDelegate,
    val readOnly: Boolean,
    val inMemory: Boolean
)
