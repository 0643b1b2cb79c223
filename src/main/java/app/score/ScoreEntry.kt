package app.score

/** An entry with a score and a level, as SortComparator kinds 1 and 2 order them. */
interface ScoreEntry {
    val score: Int
    val level: Int
}
