/*
 * Closeable database connection that toggles write-ahead logging and exposes a helper object.
 */
package app.database;

import java.io.Closeable;

public interface DatabaseConnection extends Closeable {
    void setWriteAheadLoggingEnabled(boolean z);

    X1.b_2 getHelper();
}
