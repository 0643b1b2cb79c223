package app.mibetor.ui

/** Tone of a link-quality row: drawn in the caller's colour (NEUTRAL), green, red or amber. */
enum class LinkTone { NEUTRAL, GOOD, BAD, WARN }

/** One label and value row of the overheat card's learned profile. */
data class ProfileRow(val label: String, val value: String)
