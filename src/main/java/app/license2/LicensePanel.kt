package app.license2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.ui.compose2.UiSupport
import app.events.SettingsUpdate
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.car.DrivingSettings
import app.mibetor.ui.ActionButtonComposable
import app.navigation.NavigationActions
import app.ui3.generateQrCode

/** Where the Pro licence is bought (the purchase button's intent and the QR code for a phone). */
const val CHECKOUT_URL = "https://pay.example/checkout"

/** Opens the checkout page (a browser of the head unit); with none, the QR code is the way. */
fun openCheckout(context: Context) {
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(CHECKOUT_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** What the key field keeps of the typed text: its letters and digits, upper-cased, at most 16 (the key without its dashes). */
fun licenseKeyInput(text: String): String = UiSupport.toAlphanumericUpper(text).take(16)

/**
 * The licence panel: Pro state with its re-check, or the key entry ("Ativar": LoadAction pairs the
 * key through the licence server), the purchase button, the checkout QR code and the video guide.
 */
@Composable
fun LicensePanel(settings: DrivingSettings, navHost: NavigationActions, state: SystemSectionState, host: ComposeModel? = null) {
    Column {
        val context = LocalContext.current
        if (settings.isProUnlocked) {
            Text("Vrum Pro liberado", fontWeight = FontWeight.Bold)
            host?.viewModel?.let { vm ->
                // pollStatus: every 2 s, whether a check (ProCheckAction's mutex) is still pending.
                val status = remember { mutableStateOf("Conferir licença") }
                LaunchedEffect(vm) { pollStatus({ if (vm.mutex.isLocked) "Conferindo…" else "Conferir licença" }, status) }
                TextButton(onClick = SettingsLaunchAction(0, vm, context)) { Text(status.value) }
            }
            return@Column
        }
        if (host != null) LicenseKeyEntry(settings, host)
        Text("R$ 39,90 vitalício")
        Button(onClick = { openCheckout(context) }) { PurchaseButtons.BUY() }
        // The checkout for a phone's camera: the QR code at level M (the built generateQrCode).
        generateQrCode(CHECKOUT_URL, 160.dp, Modifier.semantics { contentDescription = "QR $CHECKOUT_URL" })
        TextButton(onClick = { navHost.onSelect("") }) { PurchaseButtons.VIDEO_GUIDE() }
    }
}

@Composable
private fun LicenseKeyEntry(settings: DrivingSettings, host: ComposeModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val field = remember { mutableStateOf(TextFieldValue(licenseKeyInput(settings.licenseKey))) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // An activated key reaches the settings as SettingsUpdate kind 18 (key stored, Pro on).
    val onEvent: (SettingsUpdate) -> Unit = { update -> host.update(update) }
    OutlinedTextField(
        value = field.value,
        onValueChange = { v -> field.value = v.copy(text = licenseKeyInput(v.text)) },
        label = { Text("Chave da licença") },
        placeholder = { Text("VRUM-XXXX-XXXX-XXXX") },
        singleLine = true,
        enabled = !busy.value,
    )
    Button(
        onClick = { LoadAction(scope, busy, error, context, onEvent, field).invoke() },
        enabled = !busy.value && field.value.text.isNotEmpty(),
    ) { ActionButtonComposable(busy, 2)(this) }
    error.value?.let { Text(it, color = Color(0xFFEF4444)) }
}
