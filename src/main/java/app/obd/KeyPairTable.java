/*
 * Gives callers a fixed lookup from integer keys to response lengths, built once when the class
 * loads and not changed afterwards.
 */
package app.obd;

import kotlin.Pair;

/**
 * Comprimento, em bytes, dos dados de resposta de cada PID OBD.
 */
public abstract class KeyPairTable {
    /**
     * Holds 28 entries, with keys from 1 to 166 and lengths of 1, 2 or 4; unlisted keys have no
     * entry, and the Object type means callers must cast to Map.
     */
    public static final Object pairs = kotlin.collections.MapsKt.mapOf(
        new Pair<>(1, 4), new Pair<>(3, 2), new Pair<>(4, 1), new Pair<>(5, 1),
        new Pair<>(6, 1), new Pair<>(7, 1), new Pair<>(11, 1), new Pair<>(12, 2),
        new Pair<>(13, 1), new Pair<>(14, 1), new Pair<>(15, 1), new Pair<>(16, 2),
        new Pair<>(17, 1), new Pair<>(31, 2), new Pair<>(33, 2), new Pair<>(47, 1),
        new Pair<>(48, 1), new Pair<>(49, 2), new Pair<>(51, 1), new Pair<>(66, 2),
        new Pair<>(68, 2), new Pair<>(70, 1), new Pair<>(78, 2), new Pair<>(82, 1),
        new Pair<>(92, 1), new Pair<>(94, 2), new Pair<>(164, 4), new Pair<>(166, 4));
}
