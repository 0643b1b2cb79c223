/*
 * SQL text paired with a step that binds its arguments onto a statement.
 */
package app.database;

public interface SqlProgram {
    void bind(SqlStatement stmt);

    String getSql();
}
