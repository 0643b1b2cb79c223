package app.mibetor.ui

import java.util.Locale

/** The locale of the scan screen's numbers (decimal comma). */
val numberLocale: Locale = Locale("pt", "BR")

/** The trip summary's share text names it so (ActionInvoker kind 10). */
val ptBrLocale: Locale get() = numberLocale
