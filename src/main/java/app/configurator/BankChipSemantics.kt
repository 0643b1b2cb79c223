package app.configurator

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

/** Semantics of a seat colour chip: its description and whether it is selected. */
internal class BankChipSemantics(
    private val value: String,
    private val safeCircularTransform: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        // For a swatch named "Preto", screen readers read "Bancos Preto".
        scope.contentDescription = "Bancos " + this.value
        // Mirrors the swatch highlight, so the chosen colour is announced as selected.
        scope.selected = this.safeCircularTransform
    }
}
