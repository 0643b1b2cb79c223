/*
 * One SQL string acts both as a query program with nothing to bind and as a literal text matcher.
 */
package app.tasks

import android.text.TextUtils
import app.database.SqlProgram
import app.database.SqlStatement

class QueryMatcher(val sql: String, val kind: Int) : SearchSpec, SqlProgram
{
    constructor(query: String) : this(query, 1)
    
    override fun bind(statement: SqlStatement)
    {
        // the query has no arguments to bind
    }
    
    override fun getSql(): String = sql
    
    override fun getResult(): Any = this
    
    override fun matches(sequence: CharSequence, start: Int, end: Int, matchState: MatchState): Boolean
    {
        return if (TextUtils.equals(sequence.subSequence(start, end), sql)) {
            // Keeps the two low bits and sets 4; for example, state 11 becomes (11 and 3) or 4 =
            // 7. An exact match returns false, and a mismatch returns true.
            matchState.state = (matchState.state and 3) or 4
            false
        } else {
            true
        }
    }
    
    override fun toString(): String = when (kind) {
        2 -> "<$sql>"
        else -> super.toString()
    }
}
