/*
 * Turns the settings DataStore into a stream of DrivingSettings and writes changes back to it.
 * Reading goes data → catch → readSettings: if the upstream read throws, empty preferences are
 * emitted in its place, so every field takes its fallback value instead of the flow failing. The
 * settings and data properties return that same flow object, so all three names share one source.
 * Writing goes through update, which wraps the transform in a SettingsSaveLambda and runs it
 * inside a DataStore edit. The companion's static readSettings lets code outside the class run the
 * private conversion on a given preferences object.
 */
package app.store

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import app.car.CarBrand
import app.car.MibeTorFilter
import app.car.ComposeSource
import app.car.ConnectionType
import app.car.DrivingSettings
import app.car.LauncherEvent
import app.car.LogoPosition
import app.car.WindowTint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Exposes the persisted settings as a [Flow] of [DrivingSettings] read from the
 * settings DataStore.
 */
class SettingsRepository(private val context: Context) {

    /** Current settings (re-emits whenever DataStore changes). */
    val settingsFlow: Flow<DrivingSettings> = context.settingsDataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it.readSettings() }

    /** The name callers read the settings under; the same flow as [settingsFlow]. */
    val settings: Flow<DrivingSettings> get() = settingsFlow

    /** The ignition receiver's name for the same flow. */
    val data: Flow<DrivingSettings> get() = settingsFlow

    /**
     * Applies [transform] to the stored settings and writes every key back in one DataStore edit
     * (SettingsSaveLambda), so concurrent updates never lose each other's changes.
     */
    suspend fun update(transform: (DrivingSettings) -> DrivingSettings) {
        // SettingsSaveLambda receives this repository, the transform and a null third argument.
        // The unchecked cast lets that object be passed where edit expects a suspend function
        // taking MutablePreferences.
        @Suppress("UNCHECKED_CAST")
        val block = SettingsSaveLambda(this, transform, null) as suspend (MutablePreferences) -> Unit
        // edit suspends until DataStore has finished the write. If the block throws, the exception
        // reaches the caller and the stored settings stay as they were.
        context.settingsDataStore.edit(block)
    }

    /**
     * readSettings below is a private member extension, so it can only be called with a repository
     * as receiver. This static wrapper supplies that receiver through with(repository), so outside
     * code can reach it.
     */
    companion object {
        /** Reads [prefs] into settings for SettingsSaveLambda, which edits through the same preferences. */
        @JvmStatic
        fun readSettings(repository: SettingsRepository, prefs: Preferences): DrivingSettings =
            with(repository) { prefs.readSettings() }
    }

    /**
     * Convert raw DataStore preferences into a fully-populated [DrivingSettings]; every
     * missing key falls back to the value in [DrivingSettings.DEFAULT].
     */
    private fun Preferences.readSettings(): DrivingSettings {
        // Each field falls back to c when its key is missing, with a few exceptions. windowTint
        // falls back to WindowTint.DEFAULT, and seatColorArgb falls back to a literal. The URI,
        // OBD Bluetooth and optional colour fields fall back to null.
        val c = DrivingSettings.DEFAULT
        // Enum fields are stored by entry name. A name that matches no current entry, such as a
        // renamed entry, gives null from firstOrNull and then the default. String fields passed
        // through takeIf { isNotBlank() } turn an empty or blank value into null. welcomeVoice
        // falls back to the stored soundsEnabled before it uses the default. For seatColorArgb,
        // the low 24 bits are kept and the alpha byte is forced to 0xFF, so a stored 0x00123456
        // reads back as 0xFF123456.
        return DrivingSettings(
            use24HourClock = this[SettingsKeys.use24hClock] ?: c.use24HourClock,
            soundsEnabled = this[SettingsKeys.soundsEnabled] ?: c.soundsEnabled,
            trackTrips = this[SettingsKeys.trackTrips] ?: c.trackTrips,
            splitScreenEnabled = this[SettingsKeys.splitScreenEnabled] ?: c.splitScreenEnabled,
            voiceAlerts = this[SettingsKeys.voiceAlerts] ?: c.voiceAlerts,
            weatherEnabled = this[SettingsKeys.weatherEnabled] ?: c.weatherEnabled,
            keepScreenOn = this[SettingsKeys.keepScreenOn] ?: c.keepScreenOn,
            fullscreen = this[SettingsKeys.fullscreen] ?: c.fullscreen,
            openOnBoot = this[SettingsKeys.openOnBoot] ?: c.openOnBoot,
            onboardingDone = this[SettingsKeys.onboardingDone] ?: c.onboardingDone,
            tutorialOfferDone = this[SettingsKeys.tutorialOfferDone] ?: c.tutorialOfferDone,
            themeId = this[SettingsKeys.themeId] ?: c.themeId,
            accentArgb = this[SettingsKeys.accentArgb] ?: c.accentArgb,
            dynamicAccent = this[SettingsKeys.dynamicAccent] ?: c.dynamicAccent,
            backgroundMotion = this[SettingsKeys.backgroundMotion] ?: c.backgroundMotion,
            motionIntensity = this[SettingsKeys.motionIntensity] ?: c.motionIntensity,
            layoutMode = this[SettingsKeys.layoutMode]
                ?.let { name -> CarBrand.entries.firstOrNull { it.name == name } }
                ?: c.layoutMode,
            buttonStyle = this[SettingsKeys.buttonStyle]
                ?.let { name -> app.car.ButtonStyle.entries.firstOrNull { it.name == name } }
                ?: c.buttonStyle,
            buttonOpacity = this[SettingsKeys.buttonOpacity] ?: c.buttonOpacity,
            uiScale = this[SettingsKeys.uiScale] ?: c.uiScale,
            bigMusicButtons = this[SettingsKeys.bigMusicButtons] ?: c.bigMusicButtons,
            logoRef = this[SettingsKeys.logoRef] ?: c.logoRef,
            logoScale = this[SettingsKeys.logoScale] ?: c.logoScale,
            logoCenter = this[SettingsKeys.logoCenter]
                ?.let { name -> LogoPosition.entries.firstOrNull { it.name == name } }
                ?: c.logoCenter,
            badgeRef = this[SettingsKeys.badgeRef] ?: c.badgeRef,
            sideMarginDp = this[SettingsKeys.sideMarginDp] ?: c.sideMarginDp,
            bottomMarginDp = this[SettingsKeys.bottomMarginDp] ?: c.bottomMarginDp,
            garagemViva = this[SettingsKeys.garagemViva] ?: c.garagemViva,
            garagemVivaChuva = this[SettingsKeys.garagemVivaChuva] ?: c.garagemVivaChuva,
            selectedCarId = this[SettingsKeys.selectedCarId] ?: c.selectedCarId,
            // DataStore has no null type, so a flag key marks whether the colour is set.
            carPaintColorArgb = if (this[SettingsKeys.hasCarPaintColor] == true) {
                // The colour is read only when hasCarPaintColor is exactly true. If the flag is
                // false or missing, any stored colour is ignored and the result is null. If the
                // flag is true but the colour key is absent, the result is also null.
                this[SettingsKeys.carPaintColorArgb]
            } else null,
            favoriteCarIds = this[SettingsKeys.favoriteCarIds] ?: c.favoriteCarIds,
            customCarPhotoUri = this[SettingsKeys.customCarPhotoUri]?.takeIf { it.isNotBlank() },
            underglow = this[SettingsKeys.underglow] ?: c.underglow,
            underglowArgb = this[SettingsKeys.underglowArgb] ?: c.underglowArgb,
            headlightsOn = this[SettingsKeys.headlightsOn] ?: c.headlightsOn,
            headlightColorArgb = this[SettingsKeys.headlightColorArgb] ?: c.headlightColorArgb,
            hazardLightsOn = this[SettingsKeys.hazardLightsOn] ?: c.hazardLightsOn,
            wheelStyle = this[SettingsKeys.wheelStyle]
                ?.let { name -> LauncherEvent.entries.firstOrNull { it.name == name } }
                ?: c.wheelStyle,
            wheelColorArgb = if (this[SettingsKeys.hasWheelColor] == true) {
                // Same flag rule as the paint colour: hasWheelColor must be true for
                // wheelColorArgb to be read. Otherwise, or when the colour key is absent, the
                // field is null rather than a default.
                this[SettingsKeys.wheelColorArgb]
            } else null,
            brakeCaliperArgb = this[SettingsKeys.brakeCaliperArgb]
                ?: c.brakeCaliperArgb,
            carScale = (this[SettingsKeys.carScale] ?: c.carScale).let {
                // The NaN check has to come first because coerceIn returns NaN unchanged: NaN
                // fails both bound comparisons. A NaN value therefore becomes 1f, not c.carScale.
                // Other values are clamped, so 2.0 reads as 1.6 and 0.3 reads as 0.6. The wheel
                // size below is clamped the same way to 14..20, so 22 reads as 20.
                if (it.isNaN()) 1f else it.coerceIn(0.6f, 1.6f)
            },
            wheelSizeInch = (this[SettingsKeys.wheelSizeInch] ?: c.wheelSizeInch)
                .coerceIn(14, 20),
            windowTint = this[ExtraSettingsKeys.windowTint]
                ?.let { name -> WindowTint.entries.firstOrNull { it.name == name } }
                ?: WindowTint.DEFAULT,
            // Stored colour is forced fully opaque.
            seatColorArgb = (
                (this[ExtraSettingsKeys.seatColorArgb] ?: 4280032286L) and 0xFFFFFFL
                ) or 0xFF000000L,
            startupAnimation = this[SettingsKeys.startupAnimation] ?: c.startupAnimation,
            welcomeName = this[SettingsKeys.welcomeName] ?: c.welcomeName,
            welcomeVoice = this[SettingsKeys.welcomeVoice] ?: this[SettingsKeys.soundsEnabled] ?: c.welcomeVoice,
            welcomeAudioPath = this[SettingsKeys.welcomeAudioPath] ?: c.welcomeAudioPath,
            welcomeAudioLabel = this[SettingsKeys.welcomeAudioLabel] ?: c.welcomeAudioLabel,
            welcomeAudioUri = this[SettingsKeys.welcomeAudioUri]?.takeIf { it.isNotBlank() },
            legalAudioPlayBypass = this[SettingsKeys.legalAudioPlayBypass] ?: c.legalAudioPlayBypass,
            welcomeVolume = this[SettingsKeys.welcomeVolume] ?: c.welcomeVolume,
            speedBeepVolume = this[SettingsKeys.speedBeepVolume] ?: c.speedBeepVolume,
            speedAlertKmh = this[SettingsKeys.speedAlertKmh] ?: c.speedAlertKmh,
            speedSource = this[SettingsKeys.speedSource]
                ?.let { name -> ComposeSource.entries.firstOrNull { it.name == name } }
                ?: c.speedSource,
            defaultPlayerPackage = this[SettingsKeys.defaultPlayerPackage] ?: c.defaultPlayerPackage,
            autoBrightness = this[SettingsKeys.autoBrightness] ?: c.autoBrightness,
            dayBrightness = this[SettingsKeys.dayBrightness] ?: c.dayBrightness,
            nightBrightness = this[SettingsKeys.nightBrightness] ?: c.nightBrightness,
            autoHeadlights = this[SettingsKeys.autoHeadlights] ?: c.autoHeadlights,
            autoTheme = this[SettingsKeys.autoTheme] ?: c.autoTheme,
            dayThemeId = this[SettingsKeys.dayThemeId] ?: c.dayThemeId,
            obdConnectionKind = this[SettingsKeys.obdConnectionKind]
                ?.let { name -> ConnectionType.entries.firstOrNull { it.name == name } }
                ?: c.obdConnectionKind,
            obdBtAddress = this[SettingsKeys.obdBtAddress]?.takeIf { it.isNotBlank() },
            obdBtName = this[SettingsKeys.obdBtName]?.takeIf { it.isNotBlank() },
            obdWifiHost = this[SettingsKeys.obdWifiHost] ?: c.obdWifiHost,
            obdWifiPort = this[SettingsKeys.obdWifiPort] ?: c.obdWifiPort,
            obdAutoConnect = this[SettingsKeys.obdAutoReconnect] ?: c.obdAutoConnect,
            fuelType = this[SettingsKeys.fuelType]
                ?.let { name -> MibeTorFilter.entries.firstOrNull { it.name == name } }
                ?: c.fuelType,
            displacementLiters = this[SettingsKeys.displacementLiters] ?: c.displacementLiters,
            tankLiters = this[SettingsKeys.tankLiters] ?: c.tankLiters,
            fuelPricePerLiter = this[SettingsKeys.fuelPricePerLiter] ?: c.fuelPricePerLiter,
            obdCalibrationPct = this[SettingsKeys.obdCalibrationPct] ?: c.obdCalibrationPct,
            gpsCalibrationPct = this[SettingsKeys.gpsCalibrationPct] ?: c.gpsCalibrationPct,
            batteryCorrectionV = this[SettingsKeys.batteryCorrectionV] ?: c.batteryCorrectionV,
            engineTempAlertEnabled = this[SettingsKeys.engineTempAlertEnabled] ?: c.engineTempAlertEnabled,
            engineTempLimitC = this[SettingsKeys.engineTempLimitC] ?: c.engineTempLimitC,
            showHomeGauges = this[SettingsKeys.showHomeGauges] ?: c.showHomeGauges,
            homeReadoutsWide = this[SettingsKeys.homeReadoutsWide] ?: c.homeReadoutsWide,
            homeReadoutsTall = this[SettingsKeys.homeReadoutsTall] ?: c.homeReadoutsTall,
            homeReadoutsLayouts = this[SettingsKeys.homeReadoutsLayouts] ?: c.homeReadoutsLayouts,
            extraShortcutsJson = this[SettingsKeys.extraShortcutsJson] ?: c.extraShortcutsJson,
            homeSlotsJson = this[SettingsKeys.homeSlotsJson] ?: c.homeSlotsJson,
            customWallpaperUri = this[SettingsKeys.customWallpaperUri]?.takeIf { it.isNotBlank() },
            nextTurnCard = this[SettingsKeys.nextTurnCard] ?: c.nextTurnCard,
            splitNavPackage = this[SettingsKeys.splitNavPackage] ?: c.splitNavPackage,
            licenseKey = this[SettingsKeys.licenseKey] ?: c.licenseKey,
            isProUnlocked = this[SettingsKeys.isProUnlocked] ?: c.isProUnlocked,
            reverseLeft = this[SettingsKeys.reverseLeft] ?: c.reverseLeft,
            reverseRight = this[SettingsKeys.reverseRight] ?: c.reverseRight,
            reverseUp = this[SettingsKeys.reverseUp] ?: c.reverseUp,
            frontDistanceScale = this[SettingsKeys.frontDistanceScale] ?: c.frontDistanceScale,
            leftDistanceScale = this[SettingsKeys.leftDistanceScale] ?: c.leftDistanceScale,
            padding = this[SettingsKeys.padding] ?: c.padding,
            waveSpacing = this[SettingsKeys.waveSpacing] ?: c.waveSpacing,
            waveOffsetX = this[SettingsKeys.waveOffsetX] ?: c.waveOffsetX,
            waveOffsetY = this[SettingsKeys.waveOffsetY] ?: c.waveOffsetY
        )
    }
}
