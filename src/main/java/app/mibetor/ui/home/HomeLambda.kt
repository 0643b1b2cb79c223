package app.mibetor.ui.home

import androidx.compose.runtime.MutableIntState

/** Closes the home announcement: the shown count moves on (ContentLambda's last kind). */
class HomeLambda(private val kind: Int, private val shown: MutableIntState) : () -> Unit {
    override fun invoke() {
        shown.intValue += 1
    }
}
