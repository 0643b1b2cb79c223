/*
 * Renders one entry of one of four lists, and kind decides what items, state and callback mean.
 * Kind 0 shows a car card, 1 a brand chip, 2 a layout-mode card, and any other value a tutorial
 * chapter row. Each branch casts items[index], state and callback to the types it expects, so the
 * caller must build the instance with matching values or those casts fail at composition or on
 * click. Selection is always worked out here by comparing the item with the given state, not
 * stored in the item.
 */
package app.configurator

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.vehicle.theme.BrandChip as GarageBrand
import model.AppSettings
import model.Car
import app.car.CarBrand as LayoutMode
import theme.AppColors
import theme.AppFonts
import app.tutorial.TutorialChapter
import app.tutorial.TutorialChapterCard as TutorialTabRow
import ui.CarCard

/**
 * Fields are untyped so that one class can serve every list; the branch chosen by kind gives them
 * concrete types.
 */
class GarageContent(
    @JvmField val items: List<*>,
    @JvmField val state: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int,
) {

    /**
     * The scope argument is not read. Index picks the item and, in the chapter branch, also gives
     * the number that is shown.
     */
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        when (kind) {
            0 -> {
                val car = items[index] as Car
                val settings = state as GarageUiState
                // A car counts as selected only when its id equals selectedCarId and no custom
                // photo URI is set, so setting a custom photo leaves every car card unselected.
                val isSelected = settings.settings.selectedCarId == car.carId &&
                        settings.settings.customCarPhotoUri == null
                // A car is marked favourite when its id is in favoriteCarIds.
                val isFavorite = settings.settings.favoriteCarIds.contains(car.carId)
                // Tapping stores this car in the MutableState passed as callback.
                CarCard(car, isSelected, isFavorite, { (callback as MutableState<Car?>).value = car })
            }
            1 -> {
                val brand = items[index] as GarageBrand
                // Here state is AppSettings itself, not the GarageUiState used by kind 0, and the
                // chip is selected when its id equals selectedBrandId.
                val selected = (state as AppSettings).selectedBrandId == brand.id
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(AppColors.Surface)
                        .border(
                            if (selected) 2.dp else 1.dp,
                            if (selected) AppColors.Accent else AppColors.Border,
                            RoundedCornerShape(14.dp),
                        )
                        .clickable { (callback as (GarageBrand) -> Unit)(brand) }
                        .padding(8.dp)
                ) {
                    // Later background modifiers draw over earlier ones, so the radial glow at 45%
                    // alpha, fading to transparent, lies over the horizontal gradient between the
                    // brand's start and end colours.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(72.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Brush.horizontalGradient(listOf(brand.gradientStart, brand.gradientEnd)))
                            .background(
                                Brush.radialGradient(
                                    listOf(brand.glowColor.copy(alpha = 0.45f), Color.Transparent)
                                )
                            )
                    )
                    Spacer(Modifier.height(6.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // An 8 dp circle in the brand's dot colour sits before the name, with 6 dp
                        // of space between them.
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(brand.dotColor)
                        )
                        Spacer(Modifier.width(6.dp))
                        // Selected chips show the name in the accent colour at SemiBold weight,
                        // and long names are cut to one line with an ellipsis.
                        Text(
                            text = brand.name,
                            color = if (selected) AppColors.Accent else AppColors.TextPrimary,
                            fontSize = 12.sp,
                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                            fontFamily = AppFonts.Primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            2 -> {
                val carBrand = items[index] as LayoutMode
                // The highlighted card is the one whose value equals layoutMode by ==, so at most
                // one card matches when the values are distinct.
                val selected = (state as AppSettings).layoutMode == carBrand
                // The fixed 190 dp width keeps all layout cards the same size whatever their text.
                Column(
                    modifier = Modifier
                        .width(190.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(if (selected) AppColors.Accent.copy(alpha = 0.16f) else AppColors.Surface)
                        .border(
                            1.dp,
                            if (selected) AppColors.Accent else AppColors.Border,
                            RoundedCornerShape(14.dp),
                        )
                        .clickable { (callback as (LayoutMode) -> Unit)(carBrand) }
                        .padding(12.dp)
                ) {
                    Text(
                        text = carBrand.title,
                        color = if (selected) AppColors.Accent else AppColors.TextPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFonts.Primary,
                    )
                    Spacer(Modifier.height(4.dp))
                    // The description is limited to two lines and ends with an ellipsis when cut.
                    Text(
                        text = carBrand.description,
                        color = AppColors.TextSecondary,
                        fontSize = 11.sp,
                        fontFamily = AppFonts.Primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }
            else -> {
                // Every kind other than 0, 1 or 2 reaches this branch.
                val entry = items[index] as TutorialChapter
                val selectedChapter = state as String
                // Here state is the selected chapter id as a String.
                val matches = entry.chapterId == selectedChapter
                // Chapters are numbered from one, so index 0 is shown as chapter 1.
                TutorialTabRow(index + 1, entry, matches, { (callback as (TutorialChapter) -> Unit)(entry) })
            }
        }
    }
}
