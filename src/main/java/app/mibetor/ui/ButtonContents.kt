package app.mibetor.ui

import androidx.compose.runtime.internal.ComposableLambda

/** Button labels under the holder names ModeOption reads (ButtonContent's CANCEL and BACK, held by ButtonStyles and CardStyles). */
object ButtonContents {
    @JvmField val toggleButtonStyle: ComposableLambda = ButtonStyles.toggleButtonStyle
}

/** See [ButtonContents]. */
object SheetContents {
    @JvmField val sheetStyle: ComposableLambda = CardStyles.sheetStyle
}
