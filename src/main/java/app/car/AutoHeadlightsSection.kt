package app.car

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.launcher.ui.LauncherUiState
import app.theme.AppColors

/**
 * The home's automatic-headlights row: the headlights' state as the car follows them. On Pro a tap
 * opens the car scan that reads them; on the free plan the row is locked and a tap opens the settings
 * (where Pro is bought).
 */
@Composable
fun AutoHeadlightsSection(
    state: LauncherUiState,
    isPro: Boolean,
    themeColor: Color,
    onOpenMibeTor: () -> Unit,
    onOpenSettings: () -> Unit,
    modifier: Modifier,
) {
    val on = state.settings.headlightsOn
    Row(
        modifier
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.cardBackground)
            .clickable(onClick = if (isPro) onOpenMibeTor else onOpenSettings)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Faróis automáticos", color = AppColors.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        if (isPro) {
            Text(if (on) "Faróis ligados" else "Faróis desligados", color = if (on) themeColor else AppColors.muted, fontSize = 14.sp)
        } else {
            Icon(Icons.Rounded.Lock, "Recurso Pro", Modifier.size(16.dp), tint = AppColors.muted)
        }
    }
}
