package app.locale

import app.mibetor.ui.ptBr
import java.util.Locale

/** The locale the app's texts are written in (UiStateLambda 8 reads it). */
object AppLocale {
    val current: Locale get() = ptBr
}
