package app.mibetor.ui

/** Tone of a link-quality row: drawn in the caller's colour (NEUTRAL), green, red or amber. */
enum class LinkTone { NEUTRAL, GOOD, BAD, WARN }
