@file:JvmName("ReadoutChipsKt")

package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose2.AppFonts

// Uniform 6-dp corners shared by every Pro chip below.
private val chipShape = RoundedCornerShape(6.dp)

// Minimum touch target of the themes pill.
private val sectionPadding = 48.dp
// Chip height.
private val sectionSpacing = 32.dp
// Translucent dark chip fill.
private val subtleColor = Color(0xB30A101A)
// Muted chip text.
private val titleColor = Color(0xFF9FB2C8)
// Gap between neighbouring chips.
private val chipPadding = 8.dp
// Status dot size.
internal val innerSpacing = 7.dp
// Horizontal padding inside a chip.
private val labelSize = 11.dp
// Icon size inside chips.
private val iconSize = 15.dp

// Default chip border.
private val accentColor = Color(0xFF1A2536)

@Composable
fun ChipContainer(
    modifier: Modifier = Modifier,
    color: Color = accentColor,
    content: @Composable RowScope.() -> Unit,
) {
    // clip comes before background so the fill follows the rounded corners. padding comes last so
    // it insets the content without shrinking the border.
    Row(
        modifier = modifier
            .height(sectionSpacing)
            .clip(chipShape)
            .background(subtleColor)
            .border(1.dp, color, chipShape)
            .padding(horizontal = labelSize),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

@Composable
fun CountdownText(text: String, color: Color, modifier: Modifier = Modifier) {
    // A single line with an ellipsis keeps a long label from growing the fixed-height chip.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 11.5.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.chipFamily,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}


/** OBD source chip, bordered in a faded source colour. */
@Composable
fun ObdSourceChip(color: Color, label: String) {
    // An empty clearAndSetSemantics hides the chip and its label from accessibility services. The
    // border uses the source colour at 35% alpha.
    ChipContainer(
        modifier = Modifier.clearAndSetSemantics { },
        color = color.copy(alpha = 0.35f)
    ) {
        // The dot keeps the source colour at full strength, so it stands out from the faded
        // border.
        Box(Modifier.size(innerSpacing).background(color, CircleShape))
        CountdownText(label, titleColor)
    }
}

@Composable
fun ThemesLink(text: String, live: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // The sectionPadding minimum makes the touch area larger than the 32-dp chip, which is centred
    // inside it. clip precedes clickable so the ripple keeps the rounded shape.
    Box(
        modifier = modifier
            .heightIn(min = sectionPadding)
            .widthIn(min = sectionPadding)
            .clip(chipShape)
            .clickable(onClickLabel = "abrir os temas", role = Role.Button, onClick = onClick)
            .semantics { contentDescription = text },
        contentAlignment = Alignment.Center,
    ) {
        ChipContainer {
            CountdownText(text, if (live) Color.White else titleColor)
        }
    }
}

/** OBD chip + REC status + themes pill. */
@Composable
fun RowScope.ProStatusChips(
    showObd: kotlin.Boolean,
    showStatus: kotlin.Boolean,
    obdLabel: kotlin.String,
    obdColor: Color,
    obdLive: kotlin.Boolean,
    onOpenThemes: () -> Unit
) {
    if (showObd) {
        ObdSourceChip(
            color = obdColor,
            label = if (obdLive) "OBD ao vivo" else "OBD"
        )
        // This gap appears only with the OBD chip, so no leading space is left when it is hidden.
        Spacer(Modifier.width(chipPadding))
    }
    // REC chip — reflects whether a trip is being recorded.
    showStatusChip(showStatus)

    Spacer(Modifier.width(chipPadding))
    // weight with fill = false lets the pill use at most the remaining width without stretching. A
    // label that does not fit is then ellipsized.
    ThemesLink(
        text = obdLabel,
        live = obdLive,
        onClick = onOpenThemes,
        modifier = Modifier.weight(1f, fill = false)
    )
}

@Composable
fun showStatusChip(recording: Boolean) {
    // Semantics are cleared, so the recording state shows only through the text colour: red while
    // recording, muted otherwise.
    ChipContainer(modifier = Modifier.clearAndSetSemantics { }) {
        CountdownText("REC", if (recording) Color.Red else titleColor)
    }
}

/** The chips' icon tint and size under the names the chip contents read. */
object ReadoutChips {
    val subtleColor: Color = titleColor
    val iconSize = app.dashboard.iconSize
}

/**
 * [ProStatusChips] as CarCardsContent calls it, under its compiled call's names: the row [statusRuntime], the OBD chip
 * ([enabled]), the REC chip ([checked]), the theme's pill [initialState] in the accent [currentPage] (a packed Color),
 * live link [onGroupChange], the pill's tap [onChangeClick].
 */
@Composable
fun ProStatusChips(
    statusRuntime: RowScope,
    enabled: kotlin.Boolean,
    checked: kotlin.Boolean,
    initialState: kotlin.String,
    currentPage: Long,
    onGroupChange: kotlin.Boolean,
    onChangeClick: () -> Any?
) = with(statusRuntime) { ProStatusChips(enabled, checked, initialState, Color(currentPage.toULong()), onGroupChange) { onChangeClick() } }
