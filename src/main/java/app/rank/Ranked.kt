package app.rank

/** An entry with a rank, as SortComparator's last kind orders them. */
interface Ranked {
    val rank: Int
}
