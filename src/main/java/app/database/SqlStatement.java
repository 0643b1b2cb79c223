/*
 * Closeable statement taking positional bindings; the double and long binders take the value
 * before the column index, the others the column first.
 */
package app.database;

import java.io.Closeable;

public interface SqlStatement extends Closeable {
    void bindString(int col, String value);

    void bindDouble(double value, int col);

    void bindBlob(int col, byte[] value);

    void bindNull(int col);

    void bindLong(long value, int col);
}
