package app.car

/**
 * Tone of a finding. Screens pick colours by declaration order (good, warn, bad, info), so the
 * order stays.
 */
enum class Severity2 { GOOD, WARN, BAD, INFO }

/** The check-up's name for the same tones. */
typealias ObdReadingTone = Severity2
