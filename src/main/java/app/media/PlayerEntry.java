/*
 * Immutable record of one broadcast action's sender package, system flag and parser function;
 * parseTrackMutation runs the parser on the extras and casts its result to Reading.
 */
package app.media;

import kotlin.jvm.functions.Function1;

public final class PlayerEntry {
    public final String packageName;
    public final boolean system;
    public final Function1 stateParser;

    public PlayerEntry(String packageName, boolean system, Function1 stateParser) {
        this.packageName = packageName;
        this.system = system;
        this.stateParser = stateParser;
    }

    /** The track and state that this player's broadcast extras carry. */
    public Reading parseTrackMutation(java.util.Map<String, ?> extras) {
        // A null result passes the cast unchanged; any object that is not a Reading makes it throw
        // ClassCastException.
        return (Reading) stateParser.invoke(extras);
    }
}
