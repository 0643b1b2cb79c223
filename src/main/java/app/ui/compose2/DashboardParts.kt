package app.ui.compose2

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DirectionsCar
import androidx.compose.material.icons.rounded.Map
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ble.ClickAction
import app.data.FormFactor
import app.ui.menu.MenuItem
import app.ui.theme.BodyFont
import app.ui.theme.ColorAccent
import app.ui.theme.ColorBorder
import app.ui.theme.ColorText
import app.ui.theme.ColorTextMuted

// The lambdas that DashboardKt.kt's compiled composables create and nothing else declares: the speed dial's
// drawing, the menus' cells and their row, the demo and help-dialog buttons, and the icon caches.

/** The speed card's ring: a 270° track filled to [fraction] of the rev range. */
internal class RpmDialDraw(private val fraction: Float) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        val stroke = 18.dp.toPx()
        val inset = stroke / 2
        val arcSize = Size(size.width - stroke, size.height - stroke)
        drawArc(ColorBorder, 135f, 270f, false, Offset(inset, inset), arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
        drawArc(ColorAccent, 135f, 270f * fraction, false, Offset(inset, inset), arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
    }
}

/** The no-adapter card's button label. */
internal val DemoButtonContent: @Composable RowScope.() -> Unit = { Text("Ver demonstração") }

/** The pairing help's confirm button: opens the head unit's Bluetooth settings (ClickAction kind 2). */
internal fun HelpGuideButton(context: Context): @Composable () -> Unit = {
    TextButton(onClick = { ClickAction(context, 2).invoke() }) { Text("Abrir Bluetooth da central", color = ColorAccent, fontFamily = BodyFont) }
}

/** The pairing help's dismiss button. */
internal fun HelpCloseButton(onDismiss: () -> Unit): @Composable () -> Unit = {
    TextButton(onClick = onDismiss) { Text("Fechar", color = ColorAccent, fontFamily = BodyFont) }
}

/**
 * ItemsBox's layout: [count] cells of [variant] side by side in slots of one width (the widest cell's), 8 dp apart;
 * each cell gets at most an equal share of the width; the row is as tall as its tallest cell.
 */
internal class ItemsRowPolicy(private val count: Int, private val variant: Function3<*, *, *, *>) :
    (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult = with(scope) {
        val gap = 8.dp.roundToPx()
        val share = if (count == 0 || !constraints.hasBoundedWidth) constraints.maxWidth
        else ((constraints.maxWidth - gap * (count - 1)) / count).coerceAtLeast(0)
        val content = variant as ComposableLambda
        val placeables = (0 until count).map { index ->
            subcompose(index) { content.invoke(index, currentComposer, 0) }.map { it.measure(Constraints(maxWidth = share, maxHeight = constraints.maxHeight)) }
        }
        val cell = placeables.flatten().maxOfOrNull { it.width } ?: 0
        val height = placeables.flatten().maxOfOrNull { it.height } ?: 0
        val width = (cell * count + gap * (count - 1).coerceAtLeast(0)).coerceIn(constraints.minWidth, constraints.maxWidth)
        layout(width, height.coerceAtLeast(constraints.minHeight)) {
            placeables.forEachIndexed { index, cellPlaceables -> cellPlaceables.forEach { it.place(index * (cell + gap), 0) } }
        }
    }
}

/** MainMenu's cells: the entry at each index of [items], opening its screen. */
internal class MainMenuCells(
    private val items: List<*>,
    private val isActive: Boolean,
    private val onOpenPro: State<() -> Unit>,
    private val value: Long,
    private val onOpenGarage: State<() -> Unit>,
    private val onOpenThemes: State<() -> Unit>,
    private val onOpenTrips: State<() -> Unit>,
    private val showAll: Boolean,
    private val formFactor: FormFactor,
) : (Int, Composer, Int) -> Unit {
    override fun invoke(index: Int, composer: Composer, changed: Int) {
        (@Composable {
            val item = items[index] as MenuItem
            val onClick = when (item) {
                MenuItem.GARAGE -> onOpenGarage
                MenuItem.THEMES -> onOpenThemes
                MenuItem.TRIPS -> onOpenTrips
                MenuItem.PRO -> onOpenPro
            }
            MenuCell(item, true, isActive, Color(value.toULong()), formFactor, true, { onClick.value() }, Modifier)
        } as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }
}

/** CompactMenu's cells: the title (marked when [showBadge]) for a true row, the three entries for a false one. */
internal class CompactMenuCells(
    private val rows: List<*>,
    private val showBadge: Boolean,
    private val showHint: Boolean,
    private val title: String,
    private val value: Long,
    private val expanded: Boolean,
    private val onOpenThemes: State<() -> Unit>,
    private val onOpenGarage: State<() -> Unit>,
    private val onOpenTrips: State<() -> Unit>,
    private val enabled: Boolean,
    private val formFactor: FormFactor,
) : (Int, Composer, Int) -> Unit {
    override fun invoke(index: Int, composer: Composer, changed: Int) {
        (@Composable {
            val color = Color(value.toULong())
            if (rows[index] == true) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(title, color = ColorText, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = BodyFont)
                    if (showBadge) Text("●", color = color, fontSize = 10.sp)
                }
            } else {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    MenuCell(MenuItem.GARAGE, showHint, expanded, color, formFactor, enabled, { onOpenGarage.value() }, Modifier.weight(1f))
                    MenuCell(MenuItem.THEMES, showHint, expanded, color, formFactor, enabled, { onOpenThemes.value() }, Modifier.weight(1f))
                    MenuCell(MenuItem.TRIPS, showHint, expanded, color, formFactor, enabled, { onOpenTrips.value() }, Modifier.weight(1f))
                }
            }
        } as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }
}

/**
 * One menu cell: the entry's icon, and its name when [showLabel] (else the name is the icon's
 * description), in the accent when [active]; smaller on compact screens.
 */
@Composable
private fun MenuCell(
    item: MenuItem,
    showLabel: Boolean,
    active: Boolean,
    accent: Color,
    formFactor: FormFactor,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val compact = formFactor == FormFactor.COMPACT
    val tint = if (active) accent else ColorTextMuted
    val icon = when (item) {
        MenuItem.GARAGE -> Icons.Rounded.DirectionsCar
        MenuItem.THEMES -> Icons.Rounded.Palette
        MenuItem.TRIPS -> Icons.Rounded.Map
        MenuItem.PRO -> Icons.Rounded.Star
    }
    Row(
        modifier.height(if (compact) 40.dp else 48.dp).border(1.dp, ColorBorder, RoundedCornerShape(24.dp))
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, if (showLabel) null else item.label, Modifier.size(if (compact) 18.dp else 22.dp), tint = tint)
        if (showLabel) {
            Text(item.label, color = ColorText, fontSize = if (compact) 12.sp else 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = BodyFont)
        }
    }
}

/** The icons DashboardKt builds on first use (Filled.Info, ExpandLess, ExpandMore). */
internal var infoIconCache: ImageVector? = null
internal var expandLessCache: ImageVector? = null
internal var expandMoreCache: ImageVector? = null

/**
 * A restart block for a compiled-form body that runs inside a composable lambda and reads state in its own restart
 * group ([key]): the group is kept as it stands for now and the lambda around it ([outer]) composes again, with this
 * group still marked invalid, so the body runs from the lambda's group (re-calling the function here would nest a
 * second lambda group at the body's place).
 */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
internal class OuterRestart(private val outer: RecomposeScope, private val key: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        outer.invalidate()
        composer.startRestartGroup(key)
        val own = composer.recomposeScope
        composer.skipToGroupEnd()
        composer.endRestartGroup()
        own?.invalidate()
    }
}

/** DashboardKt's version card under the name ComposeScreenLambda kind 6 calls. */
@Composable
fun VersionFooter(currentVersion: String) = VersionCard(currentVersion, currentComposer, 0)
