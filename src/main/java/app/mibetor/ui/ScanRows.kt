package app.mibetor.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mibetor.announcement.Announcement
import app.theme.AppColors
import app.theme.AppFonts
import java.util.Locale

// Rows that ContentLambda's compiled form calls by merged names and no file declares.

/** A small label over its value (the trip row's duration and speeds). */
@Composable
fun LabelValue(label: String, value: String) {
    Column {
        Text(label, color = AppColors.muted, fontSize = 11.sp, fontFamily = AppFonts.main)
        Text(value, color = AppColors.text, fontSize = 14.sp, fontFamily = AppFonts.main)
    }
}

/** A radio option with its [label]. */
@Composable
fun OptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = null)
        Text(label, Modifier.padding(start = 8.dp), color = AppColors.text, fontFamily = AppFonts.main)
    }
}

/** A notice card with a close button. */
@Composable
fun AnnouncementCard(announcement: Announcement, onClose: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(announcement.text, Modifier.weight(1f), color = AppColors.text, fontFamily = AppFonts.main)
        IconButton(onClick = onClose) { Icon(Icons.Filled.Close, "Fechar") }
    }
}

/** The settings rows of ContentLambda's sound section. */
object SettingsRows {
    /** A titled switch; an [unavailable] row is greyed and a tap runs [onUnavailableClick]. */
    @Composable
    fun SwitchRow(title: String, subtitle: String, checked: Boolean, unavailable: Boolean, onUnavailableClick: (() -> Unit)?, onToggle: (Boolean) -> Unit) {
        Row(
            Modifier.fillMaxWidth().clickable(enabled = unavailable && onUnavailableClick != null) { onUnavailableClick?.invoke() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, color = if (unavailable) AppColors.muted else AppColors.text, fontFamily = AppFonts.main)
                Text(subtitle, color = AppColors.muted, fontSize = 12.sp, fontFamily = AppFonts.main)
            }
            Switch(checked = checked, onCheckedChange = onToggle, enabled = !unavailable)
        }
    }

    @Composable
    fun Divider() {
        HorizontalDivider(color = AppColors.outline)
    }

    /** A slider 0..1 with its [label] and a trailing piece of content (a composable lambda). */
    @Composable
    fun SliderRow(label: String, value: Float, onChange: (Float) -> Unit, trailing: Any) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(label, Modifier.weight(1f), color = AppColors.text, fontFamily = AppFonts.main)
                @Suppress("UNCHECKED_CAST")
                (trailing as @Composable () -> Unit)()
            }
            Slider(value = value, onValueChange = onChange)
        }
    }
}

/** Trip figures as the trip rows show them. */
object TripTexts {
    /** Metres as "12,3 km". */
    fun formatDistance(meters: Double): String = String.format(Locale("pt", "BR"), "%.1f km", meters / 1000.0)

    /** See [app.ui.VrumUtils.formatDuration]. */
    fun formatDuration(millis: Long): String = app.ui.VrumUtils.formatDuration(millis)
}
