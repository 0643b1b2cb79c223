/*
 * Builds the dashboard's modal dialogs. showModalDialog reads the screen size in dp and picks a
 * scale factor. It then opens a Dialog, replaces LocalDensity inside it so every dp and sp grows
 * by that factor, and draws showTitledPanel. The panel stacks a heading, the caller's body and a
 * right-aligned row of the caller's actions on a rounded translucent background, with a border
 * tinted from the given colour.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.launcher.ui.ScreenSize
import app.launcher.ui.WindowSizing
import app.math.MathUtils

object DialogComponents {

    /**
     * Used as the vertical gap between the heading, the body and the action row.
     */
    const val DIALOG_PADDING = 12f
    const val DIALOG_MAX_WIDTH = 560f
    /**
     * Inner padding of the panel, applied inside its border.
     */
    const val DIALOG_INSET   = 20f
    val DIALOG_COLOR     = Color(0xF505070B)

    @Composable
    fun showTitledPanel(
        title: String,
        fallbackRatio: Color,
        spanX: @Composable RowScope.() -> Unit,
        spanW: @Composable ColumnScope.() -> Unit,
    ) {
        val padding =DIALOG_INSET
        // Clip comes before background so the fill follows PanelShape, and padding comes last so
        // it sits inside the border; the width is 86% of what is offered, capped at 560dp.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.86f)
                .widthIn(max = DIALOG_MAX_WIDTH.dp)
                .clip(PanelShape)
                .background(DIALOG_COLOR)
                .border(DefaultSpacing, fallbackRatio.copy(alpha = 0.25f), PanelShape)
                .padding(padding.dp),
            verticalArrangement = Arrangement.spacedBy(DIALOG_PADDING.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SectionHeader(title, false, 12f, Modifier.semantics { heading() })
            spanW()
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                spanX()
            }
        }
    }

    /** [showTitledPanel] with its border colour packed as Compose packs a Color, the name the compiled content calls. */
    @Composable
    @JvmStatic
    fun showTitledPanel(
        title: String,
        color: Long,
        spanX: Function3<Any?, Composer, Int, Any?>,
        spanW: Function3<Any?, Composer, Int, Any?>,
    ) = showTitledPanel(title, Color(color.toULong()), { spanX.invoke(this, currentComposer, 0) }, { spanW.invoke(this, currentComposer, 0) })

    @Composable
    fun showModalDialog(
        title: String,
        maxDialogHeight: Color,
        onDismiss: () -> Unit,
        spanX: @Composable RowScope.() -> Unit,
        spanW: @Composable ColumnScope.() -> Unit,
    ) {
        val configuration = LocalConfiguration.current

        val containerWidth = configuration.screenWidthDp.toFloat()
        val containerHeight = configuration.screenHeightDp.toFloat()
        val sizeClass = WindowSizing.sizeClassOf(containerWidth, containerHeight)

        // Large landscape screens get a scaled-up dialog.
        val dialogScale = if (sizeClass == ScreenSize.LANDSCAPE)
            // A 1280x800dp landscape screen gives min(1.25, 1.33) = 1.25; 2560x1600 gives 2.5,
            // clamped to 2; anything under 1024x600 clamps to 1, so the dialog never shrinks.
            MathUtils.clamp(minOf(containerWidth / 1024f, containerHeight / 600f), 1f, 2f)
        else 1f

        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            val density = LocalDensity.current
            // Density is read inside the dialog's own window and multiplied there; since sp
            // converts through density too, text scales with everything else while the user's
            // fontScale is kept.
            CompositionLocalProvider(
                LocalDensity provides Density(density.density * dialogScale, density.fontScale)
            ) {
                // The dialog's maxDialogHeight argument becomes the panel's border colour.
                showTitledPanel(title, maxDialogHeight, spanX, spanW)
            }
        }
    }
}
