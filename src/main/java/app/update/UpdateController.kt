package app.update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import app.store.SettingsRepository
import app.settings.lambda.CheckResult
import app.settings.lambda.FoundResult
import app.settings.lambda.LicenseResponse
import app.settings.lambda.UpdateChecker
import app.settings.lambda.UpdateManifest
import app.settings.lambda.UpdateStatus
import app.ui.PackageUtils
import update.UpdateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import org.koin.mp.KoinPlatform
import java.io.File
import java.security.MessageDigest

class UpdateController(
    internal val context: Context,
    internal val service: LicenseResponse,
    private val settingsRepository: SettingsRepository,
) {
    // SupervisorJob: a failing check or download does not cancel the other coroutines.
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + Scheduler(this))
    private val prefs = context.getSharedPreferences("vrum_update", Context.MODE_PRIVATE)

    internal val state = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val uiState: StateFlow<UpdateState> = state.asStateFlow()

    // The manifest found by the last check, or null.
    private var updateInfo: UpdateManifest? = null

    // One active check at a time.
    private var checkJob: Job? = null
    var downloadJob: Job? = null

    // The APK of the last download.
    internal var updateFile: File? = null
    private var lastCheckTime = 0L
    private val version = "1.3.39"

    /** The activity builds its controller from the context alone; the settings store comes from Koin. */
    constructor(context: Context) : this(context, LicenseResponse(context), KoinPlatform.getKoin().get())

    /** The running version's name, shown in Settings › Sistema. */
    val currentVersion: String get() = version

    /** The manifest of the update on offer, or null. */
    val release: UpdateManifest? get() = updateInfo

    /** The APK already downloaded for [release], or null. */
    val downloadedFile: File? get() = updateFile

    // One install at a time.
    var installJob: Job? = null

    /** Whether the update notice is shown; its "Ocultar" (MainActivityNavAction kind 2) clears it. */
    var visible: Boolean = true

    /** Checks for an update when one is due (on every start and resume of the activity). */
    fun start() = checkForUpdatesIfDue()

    /** Drops a finished notice (available, up to date or failed). */
    fun dismiss() = resetToIdle()

    suspend fun download(release: UpdateManifest) = downloadUpdate(release)

    suspend fun install(release: UpdateManifest, file: File) = install(file, release)

    /**
     * There are two gates: this in-memory one of 15 minutes (900,000 ms), and a persisted one of
     * 24 hours (86,400,000 ms) checked below.
     */
    fun checkForUpdatesIfDue() {
        val now = System.currentTimeMillis()
        if (now - lastCheckTime < 15 * 60 * 1000) return
        // The time is recorded before the launched work runs, so a second call within 15 minutes
        // is dropped even if this one ends up not checking.
        lastCheckTime = now
        scope.launch {
            // If the settings can't be read, it counts as onboarding not done, and no check runs.
            val onboardingDone = runCatching {
                settingsRepository.settings.first().onboardingDone
            }.getOrDefault(false)
            val last = prefs.getLong("last_check_ms", 0L)
            val elapsed = System.currentTimeMillis() - last

            if (!(onboardingDone)) return@launch

            // A check runs when none was ever recorded, when a day or more has passed, or when
            // elapsed is negative because the clock moved back. For example, 25 hours is
            // 90,000,000 ms, which is at least the limit, so a check runs.
            if (!(last > 0 && elapsed in 0 until 86_400_000)) {
                // Automatic checks are forced so they stay silent unless an update is available.
                checkForUpdates(force = true)
            }
        }
    }

    /**
     * Fetches the manifest and publishes [state]. Without [force] the check always ends in a
     * state that gives feedback (up to date, or why it failed); with [force] it stays silent
     * on both and only surfaces Available. A check already in flight wins: checks don't stack.
     */
    fun checkForUpdates(force: Boolean) {
        if (checkJob?.isActive == true) return
        checkJob = scope.launch {
            state.value = UpdateState.Checking
            val checkResult = withContext(Dispatchers.IO) { service.checkForUpdate() }
            // Only a definite answer from the server (found or up to date) counts as a check.
            if (checkResult is FoundResult || checkResult is CheckResult.UpToDate) {
                prefs.edit().putLong("last_check_ms", System.currentTimeMillis()).apply()
            }

            val info = (checkResult as? FoundResult)?.manifest
            // A failed check (info null) also counts as a different version when the previous
            // check found a manifest.
            if (info?.versionCode != updateInfo?.versionCode) {
                updateFile = null // another version than the last check: drop its downloaded file
            }
            updateInfo = info

            state.value = when {
                checkResult is CheckResult.UpToDate && force -> UpdateState.Idle
                checkResult is CheckResult.UpToDate -> UpdateState.Ignored
                info == null && !force -> UpdateState.Failed(reason = "sem conexão com o site agora")
                info == null -> UpdateState.Idle
                else -> {
                    // Version codes up to 43 count as up to date.
                    val status = when {
                        info.versionCode <= 43 -> UpdateStatus.UP_TO_DATE
                        // The UP_TO_DATE test comes first, so an old version is never reported as
                        // incompatible.
                        info.minSdk > Build.VERSION.SDK_INT -> UpdateStatus.INCOMPATIBLE
                        else -> UpdateStatus.AVAILABLE
                    }
                    when (status) {
                        UpdateStatus.AVAILABLE -> UpdateState.Available(info.sizeBytes, info.versionName, info.notes)
                        UpdateStatus.UP_TO_DATE -> if (force) UpdateState.Idle else UpdateState.Ignored
                        UpdateStatus.INCOMPATIBLE -> if (!force)
                            UpdateState.Failed(reason = "a nova versão precisa de um Android mais novo")
                        else UpdateState.Idle
                    }
                }
            }
        }
    }

    /**
     * Returns a finished (Available/Ignored/Failed) state to Idle.
     */
    fun resetToIdle() {
        // Checking, Downloading and Verifying are left alone so in-flight work stays visible.
        val s = state.value
        if (s is UpdateState.Available || s is UpdateState.Ignored || s is UpdateState.Failed) {
            state.value = UpdateState.Idle
        }
    }

    companion object {
        // Verifies the downloaded APK before the installer sees it, then hands it to the
        // system installer. A file that fails the check or an installer that can't be opened
        // publishes Failed.
        internal suspend fun verifyAndInstall(controller: UpdateController, file: File, info: UpdateManifest) {
            val context = controller.context
            // Any exception while reading or hashing yields false, so the file is treated as a
            // mismatch and deleted.
            val verified = withContext(Dispatchers.IO) {
                runCatching {
                    // The file is read in 16 KiB chunks so the APK is never held whole in memory.
                    // The digest is lowercase hex, two characters per byte, 64 in all.
                    val sha256 = file.inputStream().use { input -> val m = MessageDigest.getInstance("SHA-256"); val b = ByteArray(16384); while (true) { val n = input.read(b); if (n < 0) break; m.update(b, 0, n) }; m.digest().joinToString("") { h -> "%02x".format(h) }
                    }
                    UpdateChecker.isUpgradeOf(sha256, info, PackageUtils.readPackageInfoFromFile(context, file), PackageUtils.readAppInfo(context))
                }
            }
            verified.exceptionOrNull()?.let { t -> Log.e("UpdateController", "Could not inspect the update file", t) }
            if (verified.getOrDefault(false)) {
                val f1 = controller.state
                // ActivityNotFoundException is a RuntimeException, so its catch must stay before
                // the broader one.
                try {
                    // NEW_TASK is needed because context need not be an Activity.
                    val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    } else {
                        val uri = androidx.core.content.FileProvider.getUriForFile(context, "${context.packageName}.updates", file)
                        intent.setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) { Log.e("UpdateController", "No installer available", e); f1.value = UpdateState.Failed("a central não abriu o instalador")
                } catch (e: RuntimeException) { Log.e("UpdateController", "Could not open the installer", e); f1.value = UpdateState.Failed(reason = "não consegui abrir o instalador") }
            } else {
                // Deleting the file and clearing updateFile makes the next attempt download again.
                file.delete()
                controller.updateFile = null
                controller.state.value = UpdateState.Failed(reason = "o arquivo da atualização não confere; tente de novo")
            }
        }
    }
}
