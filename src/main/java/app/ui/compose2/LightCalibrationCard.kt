package app.ui.compose2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BodyFont
import app.ui.theme.ColorAccent
import app.ui.theme.ColorText
import app.ui.theme.ColorTextMuted
import app.ui.widgets.HeadlampLearner
import app.ui.widgets.HeadlampSignal
import app.ui.widgets.LearnerDone
import app.ui.widgets.LearnerRecording
import app.ui3.CarLightsController
import app.ui3.HeadlightProbe
import kotlinx.coroutines.launch

// Kotlin source of DashboardKt.kt's LightCalibrationCard (compiled there): the same texts and logic. Its two actions
// are ClickAction's kinds 3 (start the headlight probe) and 4 (forget the car lights' signal), which stays out of the
// build (README); their bodies run here.

/** ClickAction kind 3: starts a probe unless one runs, its old readings cleared first. */
private fun startProbe(context: Context) {
    synchronized(HeadlightProbe) {
        val running = HeadlightProbe.job
        if (running == null || !running.isActive) {
            val applicationContext = context.applicationContext
            synchronized(HeadlightProbe.readings) { HeadlightProbe.readings.clear() }
            HeadlightProbe.job = HeadlightProbe.scope.launch { HeadlightProbe.probe(applicationContext) }
        }
    }
}

/** ClickAction kind 4: forgets the learned signal and the night flag under the controller's lock. */
private fun forgetSignal(context: Context) {
    synchronized(CarLightsController) {
        val applicationContext = context.applicationContext
        CarLightsController.nightFlagSeen = false
        CarLightsController.load(applicationContext)
        applicationContext.getSharedPreferences("vrum_car_lights", Context.MODE_PRIVATE).edit()
            .remove("night_flag_seen").remove("setting_key").remove("setting_on").remove("setting_off").apply()
        CarLightsController.notifyListeners()
    }
}

@Composable
private fun SettingRow(title: String, subtitle: String, actionLabel: String, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = ColorText, fontWeight = FontWeight.SemiBold, fontFamily = BodyFont)
            Text(subtitle, color = ColorTextMuted, fontSize = 14.sp, fontFamily = BodyFont)
        }
        TextAction(actionLabel, onAction)
    }
}

@Composable
private fun TextAction(label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(label, color = ColorAccent, fontFamily = BodyFont) }
}

/**
 * 'Teste do farol': mostra se a central já avisa o farol e, aberto, deixa gravar o sinal
 * de novo ou esquecê-lo. Fica fechado até alguém tocar em Testar.
 */
@Composable
fun LightCalibrationCard() {
    val context = LocalContext.current
    val hasBoundary by HeadlampSignal.known.collectAsState()
    val learning by HeadlampLearner.state.collectAsState()
    var open by rememberSaveable { mutableStateOf(false) }
    val subtitle = if (hasBoundary) {
        "A central avisa o farol: o Vrum segue o farol de verdade"
    } else {
        "A central ainda não avisou o farol: o Vrum usa o pôr do sol"
    }
    SettingRow("Teste do farol", subtitle, if (open) "Ocultar" else "Testar", remember { { open = !open } })
    // While closed, the card is only the SettingRow.
    if (!open) return
    Column(Modifier.fillMaxWidth().padding(top = 4.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            "Com o carro ligado e o farol apagado, toque em Começar e acenda e apague o " +
                "farol 3 vezes, devagar, em 1 minuto. O Vrum aprende o sinal sozinho; se não " +
                "aprender, fotografe o resultado para o suporte.",
            color = ColorTextMuted, fontSize = 14.sp, fontFamily = BodyFont,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            val current = learning
            // While recording, the countdown and change count take the place of the start button.
            if (current is LearnerRecording) {
                Text("Gravando… ${current.secondsLeft} s · ${current.changes} mudanças", color = ColorAccent, fontSize = 12.sp, fontFamily = BodyFont)
            } else {
                // After a finished run the button offers to test again; before any run it offers to start.
                TextAction(if (current is LearnerDone) "Testar de novo" else "Começar", remember(context) { { startProbe(context) } })
            }
            // Forgetting is offered only once a signal is known.
            if (hasBoundary) TextAction("Esquecer o sinal", remember(context) { { forgetSignal(context) } })
        }
        // A finished run adds its headline below, in a monospaced font.
        val done = learning as? LearnerDone
        if (done != null) Text(done.headline, color = ColorText, fontSize = 14.sp, fontFamily = FontFamily.Monospace)
    }
}
