package app.mibetor.ui

import java.util.Locale

/** The locale of the scan screen's numbers (decimal comma). */
val numberLocale: Locale = Locale("pt", "BR")
