/*
 * Draws a compact pill for a gear-shift hint: an up or down arrow, the target gear number and a
 * SUBA or REDUZA word, all in one direction-based tint. A null hint draws nothing.
 */
package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.ShiftDirection
import app.car.ShiftHint
import app.ui.theme.AppColors
import app.ui.theme.AppFonts

/**
 * The Int overload of RoundedCornerShape takes a percentage, so the corners scale with the pill's
 * size.
 */
private val cornerShape = RoundedCornerShape(10)

@Composable
fun TrendIndicator(hint: ShiftHint?, modifier: Modifier = Modifier) {
    if (hint == null) return
    // Any direction other than UP is treated as down for the tint, icon and word alike.
    val up = hint.direction == ShiftDirection.UP
    val tint = if (up) AppColors.TrendUp else AppColors.TrendDown
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                contentDescription =
                    "${if (hint.direction == ShiftDirection.UP) "SUBA" else "REDUZA"} ${hint.targetGear}"
            }
            .background(tint.copy(alpha = 0.16f), cornerShape)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = if (up) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = tint
        )

        Text(
            text = hint.targetGear.toString(),
            color = tint,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.Display
        )

        Text(
            text = if (up) "SUBA" else "REDUZA",
            color = tint,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.Body,
            letterSpacing = 1.sp
        )
    }
}
