@file:JvmName("DashboardKt")

package app.ui.compose2

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.launcher.ui.ScreenSize
import app.ui.menu.MenuItem
import app.ui.theme.BodyFont
import app.ui.theme.ColorBorder
import app.ui.theme.ColorText
import app.ui.theme.ColorTextMuted

// Kotlin source of the menu grids that DashboardKt.kt holds in compiled form (MainMenu,
// CompactMenu), whose cells lie on one row of equal widths. The file keeps DashboardKt's class
// name, which their restart body (app.launcher.ui.ToolbarLambda) calls.

/** Grade do menu: todas as entradas ou só as que aparecem sempre. */
@Composable
fun MainMenu(
    isActive: Boolean,
    value: Long,
    showAll: Boolean,
    formFactor: ScreenSize,
    onOpenPro: () -> Unit,
    onOpenGarage: () -> Unit,
    onOpenThemes: () -> Unit,
    onOpenTrips: () -> Unit,
    modifier: Modifier,
) {
    val items = remember(showAll) { if (showAll) MenuItem.entries.toList() else MenuItem.entries.filter { it.alwaysShown } }
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (item in items) {
            val onClick = when (item) {
                MenuItem.GARAGE -> onOpenGarage
                MenuItem.THEMES -> onOpenThemes
                MenuItem.TRIPS -> onOpenTrips
                MenuItem.PRO -> onOpenPro
            }
            MenuCell(item, true, isActive, Color(value.toULong()), formFactor, true, onClick, Modifier.weight(1f))
        }
    }
}

/** Grade curta: uma ou duas caixas, conforme `expanded`. */
@Composable
fun CompactMenu(
    expanded: Boolean,
    showBadge: Boolean,
    showHint: Boolean,
    title: String,
    value: Long,
    enabled: Boolean,
    formFactor: ScreenSize,
    onOpenGarage: () -> Unit,
    onOpenThemes: () -> Unit,
    onOpenTrips: () -> Unit,
    modifier: Modifier,
) {
    val color = Color(value.toULong())
    // Expanded: the title row (marked when showBadge) above the cells; collapsed: the cells alone.
    val rows = remember(expanded) { if (expanded) listOf(true, false) else listOf(false) }
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (titleRow in rows) {
            if (titleRow) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(title, color = ColorText, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = BodyFont)
                    if (showBadge) Text("●", color = color, fontSize = 10.sp)
                }
            } else {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    MenuCell(MenuItem.GARAGE, showHint, expanded, color, formFactor, enabled, onOpenGarage, Modifier.weight(1f))
                    MenuCell(MenuItem.THEMES, showHint, expanded, color, formFactor, enabled, onOpenThemes, Modifier.weight(1f))
                    MenuCell(MenuItem.TRIPS, showHint, expanded, color, formFactor, enabled, onOpenTrips, Modifier.weight(1f))
                }
            }
        }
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
    formFactor: ScreenSize,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val compact = formFactor == ScreenSize.COMPACT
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
