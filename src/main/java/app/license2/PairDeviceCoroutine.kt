/*
 * Activates a license key typed into a text field and reports the outcome through Compose states
 * and an event callback. pairDevice normalizes the field text, runs activation on the IO
 * dispatcher, and then either sends a settings update and clears the error, or stores the failure
 * reason. It then clears the busy flag. PairDeviceCoroutine only wraps that call so it can be
 * launched as a coroutine block.
 */
package app.license2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.events.SettingsUpdate
import app.ui.compose2.UiSupport
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pairDevice(
    context: Context,
    onEvent: (SettingsUpdate) -> Unit,
    fieldState: MutableState<TextFieldValue>,
    unlockError: MutableState<String?>,
    unlockBusy: MutableState<Boolean>,
) {
    val rawInput = fieldState.value.text
    // If this yields ABCD1234EFGH, the key sent below is VRUM-ABCD-1234-EFGH. A longer input keeps
    // only its first 16 characters, in groups of four.
    val toUpper = UiSupport.toAlphanumericUpper(rawInput)
    // Twelve bare characters get the "VRUM" prefix; the key is cut to 16 and grouped by four.
    val cleanKey = (if (toUpper.length == 12 && !toUpper.startsWith("VRUM")) "VRUM" + toUpper else toUpper)
        .take(16)
        .chunked(4)
        .joinToString(separator = "-")
    // The activation call runs on the IO dispatcher. The states below are written back in the
    // caller's context after it returns.
    val result = withContext(Dispatchers.IO) { activateLicense(context, cleanKey) }
    when (result) {
        is LicenseValid -> {
            onEvent(SettingsUpdate(18, result))
            unlockError.value = null
        }
        is InvalidResult ->
            unlockError.value = result.reason
    }
    unlockBusy.value = false
}

/** The block that LoadAction launches: [pairDevice] over the key field's states ([completion] is unused). */
class PairDeviceCoroutine(
    private val context: Context,
    private val onEvent: (SettingsUpdate) -> Unit,
    private val fieldState: MutableState<TextFieldValue>,
    private val unlockError: MutableState<String?>,
    private val unlockBusy: MutableState<Boolean>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = pairDevice(context, onEvent, fieldState, unlockError, unlockBusy)
}
