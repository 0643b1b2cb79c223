/*
 * Keeps license state in one private preferences file named vrum_license, holding the verified
 * token under license_token and the device hash under device_hash. getDeviceHash produces the hash
 * that postLicenseCheck sends with the key in a single JSON POST. saveActivationToken takes a JSON
 * body like the one postLicenseCheck returns and stores its token only after LicenseVerifier
 * accepts it for the same key and hash. describeActivationError turns server error codes into
 * Portuguese user messages, working out a local release time when a key is held by another unit.
 */
package app.license2

import android.content.Context
import android.provider.Settings
import app.license.LicenseVerifier
import app.license.SeedHasher
import endpoints.Endpoints
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * License helpers: stores the activation token, posts license checks, normalizes
 * keys, derives the device hash and turns server error codes into user messages.
 */
object LicenseManager {

    /** Expected key shape, e.g. VRUM-AB12-CD34-EF56. */
    @JvmField
    val KEY_PATTERN = Regex("^VRUM-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}$")

    /**
     * Returns false and writes nothing when LicenseVerifier rejects the token for this key and
     * device hash.
     */
    @JvmStatic
    fun saveActivationToken(
        context: Context,
        json: JSONObject,
        expectedKey: String,
        expectedDeviceHash: String,
    ): Boolean {
        // optString does not throw on a missing or non-string token field, so such bodies reach
        // the verifier instead of raising JSONException.
        val token = json.optString("token")
        if (!LicenseVerifier.verifyLicense(token, expectedKey, expectedDeviceHash)) return false
        // apply writes to disk in the background, so returning true does not wait for the write to
        // finish.
        context.getSharedPreferences("vrum_license", Context.MODE_PRIVATE).edit().putString("license_token", token).apply()
        return true
    }

    /** One JSON POST of key and device hash; error responses are read from the error stream instead of throwing. */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun postLicenseCheck(endpoint: String, licenseKey: String, deviceHash: String): LicenseResponse {
        // Redirects are not followed, so a 3xx reaches the caller as its own status code.
        val conn = (URL(Endpoints.resolve(endpoint)).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = 8_000
            readTimeout = 8_000
            instanceFollowRedirects = false
            doOutput = true
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
        }
        try {
            val payload = JSONObject().put("licenseKey", licenseKey).put("deviceHash", deviceHash).toString()
            conn.outputStream.use { it.write(payload.toByteArray(Charsets.UTF_8)) }
            // Reading responseCode sends the request and waits for the status; a timeout after 8
            // seconds or a failed connection throws IOException to the caller.
            val code: Int = conn.responseCode
            // errorStream can be null, in which case raw is null.
            val raw = (if (code in 200..299) conn.inputStream else conn.errorStream)
                ?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
            // A missing or non-JSON body becomes an empty JSONObject; for example a 502 with an
            // HTML page returns code 502 with {}.
            return LicenseResponse(code, runCatching { JSONObject(raw ?: "") }.getOrDefault(JSONObject()))
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            conn.disconnect()
        }
    }

    /** Normalize for storage/compare: trimmed and upper-cased. */
    @JvmStatic
    fun normalizeKey(raw: String): String = raw.trim().uppercase()

    // --- Persistence helpers ---------------------------------------------------

    /**
     * Device hash, persisted under "device_hash". Taken from a usable android_id
     * (not blank, not a known duplicate), else the stored hash, else from the raw
     * android_id ("unknown-head-unit" when missing) if [allowFallback],
     * else from a random UUID.
     */
    @Synchronized
    fun getDeviceHash(context: Context, allowFallback: Boolean): String {
        val prefs = context.getSharedPreferences("vrum_license", Context.MODE_PRIVATE)
        // A failing settings lookup becomes null and is handled like a missing android_id.
        val rawAndroidId = runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()
        val storedHash = prefs.getString("device_hash", null)
        // An android_id that is blank or listed in OEM_DUPLICATE_TRAP_ANDROID_IDS is not used
        // directly, so the stored hash is tried next.
        val androidId = rawAndroidId?.takeIf { it.isNotBlank() && it !in SeedHasher.OEM_DUPLICATE_TRAP_ANDROID_IDS }
        val hash = when {
            // A usable android_id is checked before the stored hash, so a stored value from
            // another source is replaced.
            androidId != null -> SeedHasher.hashSeed(androidId)
            storedHash != null && storedHash.isNotBlank() -> storedHash
            allowFallback -> SeedHasher.hashSeed(rawAndroidId ?: "unknown-head-unit")
            else -> SeedHasher.hashSeed("random:" + UUID.randomUUID().toString())
        }
        // commit writes synchronously inside this synchronized method, so after a random-UUID
        // fallback the next caller finds that hash stored and reuses it.
        if (hash != storedHash) prefs.edit().putString("device_hash", hash).commit()
        // No write happens when the hash is unchanged.
        return hash
    }

    /**
     * Codes not matched below, including null, get the generic retry message.
     */
    @JvmStatic
    fun describeActivationError(code: String?, heldUntil: String?): String {
        val generic = "Não foi possível conferir a chave agora. Tente de novo em alguns minutos."
        // The current time and default zone are read once, so every day comparison below uses the
        // same instant.
        val now = System.currentTimeMillis()
        val zone = TimeZone.getDefault()
        return when (code) {
            "network_error" -> "Sem conexão com a internet. Conecte a central e toque em Ativar de novo."
            "key_not_found", "not_found" ->
                "Chave não encontrada. Confira se digitou igual ao e-mail. " +
                "Se não achar o e-mail, escreva para suporte@central.example."
            "invalid_key_format" -> "Chave incompleta. Confira com a chave do e-mail: VRUM-XXXX-XXXX-XXXX."
            "revoked", "refunded", "license_inactive" ->
                "Esta licença foi cancelada ou reembolsada e não ativa mais. Dúvidas: suporte@central.example."
            // The key is held by another central; heldUntil tells when it can move here.
            "bound_to_another_device", "device_mismatch" -> {
                // heldUntil is parsed strictly as UTC with each pattern in order; the first
                // pattern that parses wins, and text that matches none gives null.
                val heldUntilMillis = if (heldUntil != null && heldUntil.isNotBlank()) {
                    LicenseDates.datePatterns.firstNotNullOfOrNull { pattern ->
                        val format = SimpleDateFormat(pattern, Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                            isLenient = false
                        }
                        try {
                            format.parse(heldUntil)?.time
                        } catch (e: ParseException) {
                            null
                        }
                    }
                } else {
                    null
                }
                // Without a parseable time the message falls back to the fixed
                // twelve-hours-after-last-use wording.
                if (heldUntilMillis != null) {
                    // A release time at or before now says the key can move to this unit already.
                    if (heldUntilMillis <= now) {
                        "Esta chave estava em outra central e já pode passar para esta. Toque em Ativar de novo."
                    } else {
                        // Round up to the next full minute.
                        val time2 = (heldUntilMillis + 59_999L) / 60_000L * 60_000L
                        // The rounded time is shown in the device zone; for example 10:00:30 UTC
                        // rounds to 10:01:00 before formatting.
                        val time = SimpleDateFormat("HH:mm", LicenseDates.locale).apply { timeZone = zone }.format(time2)
                        // Midnight today in the device zone, the start of the day count.
                        val startCal = Calendar.getInstance(zone).apply {
                            timeInMillis = now; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                        }
                        // Midnight of the release day, so only calendar days are compared.
                        val dayCal = Calendar.getInstance(zone).apply {
                            timeInMillis = time2; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                        }
                        var dayDelta = 0
                        // Counts days up to the release day but stops at 2, so 0 means today, 1
                        // tomorrow and 2 any later day.
                        while (startCal.before(dayCal) && dayDelta < 2) {
                            startCal.add(Calendar.DAY_OF_MONTH, 1)
                            dayDelta++
                        }
                        // Later days show a dd/MM date; a release three days ahead at 09:15 reads
                        // as that day and month followed by 09:15.
                        val datePart = when (dayDelta) {
                            0 -> "hoje às $time"
                            1 -> "amanhã às $time"
                            else -> "em " + SimpleDateFormat("dd/MM", LicenseDates.locale).apply { timeZone = zone }.format(time2) + " às $time"
                        }
                        "Esta chave já está em uso em outra central (cada chave vale para uma central por vez). " +
                            "Se a outra central não for mais usada, a chave passa para esta $datePart: " +
                            "volte aqui depois desse horário e toque em Ativar."
                    }
                } else {
                    "Esta chave já está em uso em outra central (cada chave vale para uma central por vez). " +
                        "Se a outra central não for mais usada, a chave passa para esta 12 horas depois do último uso dela. Toque em Ativar de novo mais tarde."
                }
            }
            "activation_conflict" ->
                "Outra central tentou ativar esta chave no mesmo instante. Toque em Ativar de novo."
            else -> generic
        }
    }
}
