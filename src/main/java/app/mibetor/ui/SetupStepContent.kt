/*
 * Holds fixed pieces of setup and dialog UI as composable lambdas on one object, so callers can
 * hand them to any slot of type @Composable () -> Unit. Most are single styled Text labels. The
 * pairing guide combines pin text, numbered Bluetooth steps and plain Wi-Fi steps in a
 * height-limited scrolling column.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.currentComposer
import app.ui.compose2.NumberedStep
import app.ui.compose2.DashboardColors
import app.ui.compose2.DashboardFonts

object SetupStepContent {

    /**
     * The port and IP labels use Text's default styling, unlike the other entries.
     */
    @JvmField val portStep: @Composable () -> Unit = { Text("Porta") }

    @JvmField val wifiStep: @Composable () -> Unit = {
        Text(
            "Adaptador Wi-Fi",
            color = DashboardColors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            fontFamily = DashboardFonts.body,
        )
    }

    @JvmField val ipStep: @Composable () -> Unit = { Text("IP do adaptador") }

    @JvmField val clearCodesDialog: @Composable () -> Unit = {
        Text(
            "Limpar os códigos?",
            color = DashboardColors.dialogTitle,
            fontWeight = FontWeight.Bold,
            fontFamily = DashboardFonts.display,
        )
    }

    /**
     * Placeholder amount drawn centred in faint display font, as fixed text rather than a
     * formatted number.
     */
    @JvmField val zeroFuelValue: @Composable () -> Unit = {
        Text(
            "0,00",
            modifier = Modifier.fillMaxWidth(),
            color = DashboardColors.textFaint,
            fontSize = 20.sp,
            fontFamily = DashboardFonts.display,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Heading for the OBD2 pairing instructions, set at 17 sp, larger than the guide's body text.
     */
    @JvmField val obdPairingStep: @Composable () -> Unit = {
        Text(
            "Como parear o OBD2 na central",
            color = DashboardColors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = DashboardFonts.body,
        )
    }

    /**
     * Capped at 380 dp high, so a long guide scrolls instead of growing taller.
     */
    @JvmField val pairingGuideStep: @Composable () -> Unit = {
        Column(
            modifier = Modifier.heightIn(max = 380.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                ObdHelpTexts.PINS,
                color = DashboardColors.info,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = DashboardFonts.body,
            )
            // Bluetooth steps are numbered from 1 by adding one to the zero-based index; the Wi-Fi
            // steps below are listed without numbers in faint text.
            ObdHelpTexts.BLUETOOTH_STEPS.forEachIndexed { i, step -> NumberedStep(i + 1, step, currentComposer, 0) }
            ObdHelpTexts.WIFI_STEPS.forEach {
                Text(
                    it,
                    color = DashboardColors.textFaint,
                    fontSize = 12.sp,
                    fontFamily = DashboardFonts.body,
                )
            }
        }
    }
}
