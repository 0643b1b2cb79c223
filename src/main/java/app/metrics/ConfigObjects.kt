package app.metrics

/** The shared configuration lookup: a flag by its key, [default] when nothing overrides it. */
class ConfigObjects {
    fun resolve(key: String, default: Boolean): Boolean = default

    companion object {
        @JvmField val shared = ConfigObjects()
    }
}
