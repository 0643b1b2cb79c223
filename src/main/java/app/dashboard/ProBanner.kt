package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Surface
import app.theme.TextMuted
import app.theme.TextPrimary

/** The plan the home screen draws for. */
enum class PlanTier { FREE, PRO }

/** The automatic-headlights row shows once the plan is known and the setting is on (locked on the free plan). */
fun isAutoHeadlightsVisible(tier: PlanTier?, autoHeadlights: Boolean): Boolean = tier != null && autoHeadlights

/** The Pro banner's size: no wider than [maxWidth] (dp), corners a fifth of the height, at most 18. */
data class BannerGeometry(val width: Float, val height: Float, val cornerRadius: Float) {
    companion object {
        fun of(width: Float, height: Float, maxWidth: Float): BannerGeometry =
            BannerGeometry(minOf(width, maxWidth), height, minOf(height / 5f, 18f))
    }
}

/** What the Pro banner draws: its geometry, the banner's own size and whether the price line fits. */
data class ProBannerState(val geometry: BannerGeometry, val width: Float, val height: Float, val showPrice: Boolean) {
    companion object {
        /** The price line needs 260 dp of width; [density] keeps it for the pixel sizes of later drawing. */
        fun create(geometry: BannerGeometry, width: Float, height: Float, density: Float): ProBannerState =
            ProBannerState(geometry, width, height, geometry.width >= 260f && density > 0f)
    }
}

/** The Pro offer on the home screen: "Vrum Pro" with the call-to-action ("Liberar Pro · R$ 39,90 vitalício"). */
@Composable
fun ProBannerCard(modifier: Modifier, state: ProBannerState, onDismiss: () -> Unit, onOpenPro: () -> Unit) {
    val shape = RoundedCornerShape(state.geometry.cornerRadius.dp)
    Column(
        modifier
            .width(state.geometry.width.dp)
            .clip(shape)
            .background(Surface.copy(alpha = 0.9f))
            .border(1.dp, ProCtaButtons.accentColor.copy(alpha = 0.5f), shape)
            .clickable(role = Role.Button, onClickLabel = "conhecer o Vrum Pro", onClick = onOpenPro)
            .padding(14.dp),
    ) {
        Text("Vrum Pro", color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text("Vrum Scan, painel, viagens e temas", color = TextMuted, fontSize = 12.sp)
        Spacer(Modifier.height(8.dp))
        ProCtaButtons.ProCtaButton(false, onOpenPro, Modifier, !state.showPrice)
    }
}

/**
 * The free plan's line under the logo. It opens the Pro offer only when [slow] (10 km/h or less),
 * so it asks for no taps while driving; [narrow] screens get the short text.
 */
@Composable
fun FreeTierBanner(slow: Boolean, onOpenPro: () -> Unit, modifier: Modifier?, narrow: Boolean) {
    Row(
        (modifier ?: Modifier)
            .clip(RoundedCornerShape(50))
            .background(ProCtaButtons.accentColor.copy(alpha = 0.16f))
            .clickable(enabled = slow, role = Role.Button, onClick = onOpenPro)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.Lock, null, Modifier.size(14.dp), tint = Color.White)
        Spacer(Modifier.width(6.dp))
        Text(
            if (narrow) "Versão grátis" else "Versão grátis · conheça o Pro",
            color = TextPrimary,
            fontSize = 12.sp,
            maxLines = 1,
        )
    }
}
