/*
 * Draws one clickable garage tile for a Car: a name row with an optional favourite star, the
 * catalogue picture once it has loaded, and the body type. Selection changes only the tile's fill
 * and border. The picture lives in state remembered per car id and filled by CarSetupLoader from a
 * LaunchedEffect, so the tile first appears without it and grows when the picture arrives.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.configurator.CarSetupLoader
import app.graphics.AppBitmap
import model.Car

/** A garage tile: the car's name and body type, a star when it is a favourite, an accent border while selected. */
@Composable
fun CarCard(car: Car, isSelected: Boolean, isFavorite: Boolean, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    // A selected tile gets a 16% primary tint and a 2.dp primary border; other tiles use the
    // container colour and a 1.dp outline. The border uses the same 14.dp shape as the clip so it
    // follows the rounded corners. clickable comes before padding, so taps on the padding also
    // count.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(if (isSelected) colors.primary.copy(alpha = 0.16f) else colors.surfaceContainer)
            .border(if (isSelected) 2.dp else 1.dp, if (isSelected) colors.primary else colors.outline, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The name takes the row's remaining width on one line with an ellipsis, so a long
            // name never pushes the star out.
            Text(
                car.displayName(), Modifier.weight(1f), color = colors.onSurface, fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            if (isFavorite) Icon(Icons.Filled.Star, "Favorito", Modifier.size(16.dp), tint = Color(0xFFFACC15))
        }
        // The catalogue thumbnail, loaded once through the garage's picture cache (CarSetupLoader, CarImageLoader).
        val context = LocalContext.current
        // Keyed on car.id, so a tile reused for another car starts empty instead of showing the
        // previous car's picture.
        val photo = remember(car.id) { mutableStateOf<AppBitmap?>(null) }
        // Runs again only when the car id changes. The loader's result reaches the tile through
        // photo.
        LaunchedEffect(car.id) { CarSetupLoader(context, car, photo) }
        // Nothing is drawn until a picture is present. Then it takes the full width at a fixed
        // 72.dp height, so tiles that have pictures line up.
        photo.value?.let { Image(it, null, Modifier.fillMaxWidth().height(72.dp)) }
        Spacer(Modifier.size(4.dp))
        Text(car.bodyType, color = colors.onSurfaceVariant, fontSize = 11.sp)
    }
}
