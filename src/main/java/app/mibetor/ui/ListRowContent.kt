package app.mibetor.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.unit.sp
import app.car.AdapterTestStep
import app.theme.AppColors
import app.theme.AppFonts

/** Row [index] of a lazy list of adapter steps: the step's name, its verdict and its detail. */
class ListRowContent(private val entries: List<AdapterTestStep>, private val kind: Int) : (LazyItemScope, Int, Composer, Int) -> Unit {
    private val row: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val step = entries[index]
        val verdict = when (step.passed) { true -> "ok"; false -> "falhou"; null -> "…" }
        Text("${step.name}: $verdict · ${step.detail}", color = if (step.passed == false) AppColors.BAD else AppColors.text, fontSize = 12.sp, fontFamily = AppFonts.main)
    }

    // A Kotlin cast to a function type checks the arity, which a composable lambda reports as 2:
    // the row is called as the ComposableLambda it is.
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (row as ComposableLambda).invoke(scope, index, composer, changed)
    }
}
