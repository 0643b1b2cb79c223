/*
 * Renders a dashboard card that loads a car preview image off the main thread, draws it behind a
 * tappable upsell panel, and reports the card's window bounds paired with the loaded data to a
 * caller. CarFitCard owns the loading and reporting, then hands the sizes in GhostCardLayout to
 * CarFitContent, which builds either a single row or a stacked column from CarTitle and ProBadge.
 * A report needs both the data and a layout pass, so whichever arrives second triggers the
 * callback, and the last built item is sent again when the callback changes.
 */
@file:JvmName("CarPreviewCard")

package app.dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.CarIcon
import app.model.AppItem
import app.theme.AppFonts
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
internal fun CarFitCard(
    modifier: Modifier,
    card: GhostCardLayout,
    onCarFit: (AppItem) -> Unit,
    onOpenPro: () -> Unit,
) {
    val context = LocalContext.current.applicationContext
    // Starts as null and is keyed on the application context, so loading runs once per context and
    // the image layer stays absent until it finishes.
    val carData by produceState<GhostCarData?>(null, context) {
        value = withContext(Dispatchers.IO) { loadCarData(context) }
    }
    // reportCarFit is remembered only once, so it reads the callback through this holder to reach
    // the newest lambda instead of the one from the first composition.
    val latestOnCarFit = rememberUpdatedState(onCarFit)
    // One-slot arrays hold values that are not Compose state, so writing bounds from the layout
    // callback does not cause recomposition.
    val carFitOnScreen = remember { arrayOfNulls<CarFitOnScreen>(1) }
    val dispatcherItem = remember { arrayOfNulls<AppItem>(1) }
    // Combines the loaded car data with the card's on-screen bounds and reports the result.
    val reportCarFit: () -> Unit = remember {
        {
            val data = carData
            val bounds = carFitOnScreen[0]
            if (data != null && bounds != null) {
                val item = AppItem(data, bounds)
                // Cached so that a replacement callback can receive the same item without waiting
                // for new data or another layout pass.
                dispatcherItem[0] = item
                latestOnCarFit.value(item)
            }
        }
    }
    // Covers data that finishes loading after the first layout pass. If layout has not happened
    // yet, bounds is still null and nothing is reported.
    LaunchedEffect(carData) {
        reportCarFit()
    }
    // Also runs at first composition, when the cache is empty and nothing is sent.
    LaunchedEffect(onCarFit) {
        dispatcherItem[0]?.let { onCarFit(it) }
    }

    Box(
        modifier = modifier.onGloballyPositioned { coordinates ->
            carFitOnScreen[0] = CarFitOnScreen(coordinates.boundsInWindow())
            // Runs on every placement, so moving or resizing the card reports fresh bounds once
            // data is present.
            reportCarFit()
        },
        contentAlignment = Alignment.Center,
    ) {
        // matchParentSize fills the box without taking part in its measurement, so the box size
        // comes from the content panel.
        carData?.let { CarPreviewImage(it, Modifier.matchParentSize()) }
        CarFitContent(card, onOpenPro, Modifier.offset(y = card.offsetY).width(card.width))
    }
}

@Composable
private fun CarFitContent(card: GhostCardLayout, onOpenPro: () -> Unit, modifier: Modifier) {
    // clearAndSetSemantics replaces the semantics of the child texts with the single description,
    // so accessibility services read the whole card as one button.
    val contentModifier = modifier
        .clip(cornerRadius)
        .background(cardBackground)
        .border(1.dp, borderColor, cornerRadius)
        .clickable(role = Role.Button, onClick = onOpenPro)
        .clearAndSetSemantics { contentDescription = description }
        .padding(horizontal = card.padH, vertical = card.padV)
    if (card.inline) {
        Row(
            modifier = contentModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With fill set to false, the title can shrink and be cut short when space is tight,
            // while the badge keeps its natural width.
            CarTitle(card, Modifier.weight(1f, fill = false))
            Spacer(Modifier.width(8.dp))
            ProBadge()
        }
    } else {
        Column(modifier = contentModifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(CarIcon, contentDescription = null, modifier = Modifier.size(card.iconDp), tint = iconTint)
            Spacer(Modifier.height(4.dp))
            CarTitle(card)
            if (card.bodyLines > 0) {
                Spacer(Modifier.height(3.dp))
                // Line height scales with the font size: for example, bodySp of 11 gives 11 ×
                // 1.4545455 ≈ 16sp.
                Text(
                    "Dezenas de modelos em 3D, pintura, rodas e insulfilm do jeito do seu carro.",
                    color = descriptionColor,
                    fontSize = card.bodySp.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = (card.bodySp * 1.4545455f).sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = card.bodyLines,
                )
            }
            Spacer(Modifier.height(8.dp))
            ProBadge()
        }
    }
}

@Composable
private fun CarTitle(card: GhostCardLayout, modifier: Modifier = Modifier) {
    // softWrap false together with maxLines 1 keeps the title on one line, ending in an ellipsis
    // if it is too wide.
    Text(
        text = "Seu carro aqui",
        modifier = modifier,
        color = Color.White,
        fontSize = card.titleSp.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.Title,
        lineHeight = (card.titleSp * 1.3f).sp,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
    )
}

@Composable
private fun CarPreviewImage(data: GhostCarData, modifier: Modifier) {
    Canvas(modifier) {
        drawImage(data.image)
    }
}

@Composable
private fun ProBadge() {
    Text(
        text = "PRO",
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 1.sp,
        lineHeight = 12.sp,
        modifier = Modifier
            .clip(badgeShape)
            .background(proBadgeBrush)
            .padding(horizontal = 8.dp, vertical = 3.dp),
    )
}

private val cornerRadius = RoundedCornerShape(14.dp)

private val cardBackground = Color(0xCC080C14)

private val borderColor = Color(0x733C82F7)

private val iconTint = Color(0xFF46B5FD)

private val descriptionColor = Color(0xFF9FB2C8)

private val badgeShape = RoundedCornerShape(4.dp)

/**
 * Only the first character of the locked-state phrase is uppercased, using Locale.ROOT so the
 * result does not depend on the device locale. The text reads "…do seu carro. Bloqueado,
 * disponível no Pro."
 */
internal val description: String
    get() = "Seu carro aqui. Dezenas de modelos em 3D, pintura, rodas e insulfilm do jeito do seu carro. " +
        "bloqueado, disponível no Pro".first().toString().uppercase(Locale.ROOT) + "loqueado, disponível no Pro" + "."
