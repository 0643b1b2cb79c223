package app.car

import app.car.WindowTint
import app.car.LogoCenter
import app.car.ButtonStyle

/**
 * Immutable snapshot of every user setting, since all properties are val, so changes are made with
 * copy(). Equality compares every field, so two snapshots differing in any single setting are
 * unequal. No parameter has a default value, so each new field must also be given a value in
 * DEFAULT, or it will not compile.
 */
data class DrivingSettings(
    val use24HourClock: Boolean,
    val soundsEnabled: Boolean,
    val trackTrips: Boolean,
    val splitScreenEnabled: Boolean,
    val voiceAlerts: Boolean,
    val weatherEnabled: Boolean,
    val keepScreenOn: Boolean,
    val fullscreen: Boolean,
    val openOnBoot: Boolean,
    val onboardingDone: Boolean,
    val tutorialOfferDone: Boolean,
    val themeId: String,
    val accentArgb: Long,
    val dynamicAccent: Boolean,
    val backgroundMotion: Boolean,
    val motionIntensity: Float,
    val layoutMode: CarBrand,
    val buttonStyle: ButtonStyle,
    val buttonOpacity: Float,
    val uiScale: Float,
    val bigMusicButtons: Boolean,
    val logoRef: String,
    val logoScale: Float,
    val logoCenter: LogoCenter,
    val badgeRef: String,
    val sideMarginDp: Int,
    val bottomMarginDp: Int,
    val garagemViva: Boolean,
    val garagemVivaChuva: Boolean,
    val selectedCarId: String,
    val carPaintColorArgb: Long?,
    val favoriteCarIds: Set<String>,
    val customCarPhotoUri: String?,
    val underglow: Boolean,
    val underglowArgb: Long,
    val headlightsOn: Boolean,
    val headlightColorArgb: Long,
    val hazardLightsOn: Boolean,
    val wheelStyle: LauncherEvent,
    val wheelColorArgb: Long?,
    val brakeCaliperArgb: Long,
    val carScale: Float,
    val wheelSizeInch: Int,
    val windowTint: WindowTint,
    val seatColorArgb: Long,
    val startupAnimation: Boolean,
    val welcomeName: String,
    val welcomeVoice: Boolean,
    val welcomeAudioPath: String,
    val welcomeAudioLabel: String,
    /** A picked welcome audio still read from its content URI (before the import copies it); null once copied or cleared. */
    val welcomeAudioUri: String?,
    /** Plays the welcome audio without the legal notice's wait; an imported audio turns it off. */
    val legalAudioPlayBypass: Boolean,
    val welcomeVolume: Float,
    val speedBeepVolume: Float,
    val speedAlertKmh: Int,
    val speedSource: ComposeSource,
    val defaultPlayerPackage: String,
    val autoBrightness: Boolean,
    val dayBrightness: Float,
    val nightBrightness: Float,
    val autoHeadlights: Boolean,
    val autoTheme: Boolean,
    val dayThemeId: String,
    val obdConnectionKind: ConnectionType,
    val obdBtAddress: String?,
    val obdBtName: String?,
    val obdWifiHost: String,
    val obdWifiPort: Int,
    val obdAutoConnect: Boolean,
    val fuelType: MibeTorFilter,
    val displacementLiters: Float,
    val tankLiters: Float,
    val fuelPricePerLiter: Float,
    val obdCalibrationPct: Int,
    val gpsCalibrationPct: Int,
    val batteryCorrectionV: Float,
    val engineTempAlertEnabled: Boolean,
    val engineTempLimitC: Int,
    val showHomeGauges: Boolean,
    val homeReadoutsWide: String,
    val homeReadoutsTall: String,
    val homeReadoutsLayouts: String,
    val extraShortcutsJson: String,
    val homeSlotsJson: String,
    val customWallpaperUri: String?,
    val nextTurnCard: Boolean,
    val splitNavPackage: String,
    val licenseKey: String,
    val isProUnlocked: Boolean,
    // The road-mode car of the home's hero (CarImage): insets of the picture (dp), how far its waves reach ahead and
    // behind, its padding (dp), the waves' spacing and offset (dp).
    val reverseLeft: Float,
    val reverseRight: Float,
    val reverseUp: Float,
    val frontDistanceScale: Float,
    val leftDistanceScale: Float,
    val padding: Float,
    val waveSpacing: Float,
    val waveOffsetX: Float,
    val waveOffsetY: Float,
    /** The pickup events already handled: the last one the location pickup took and the last one shown (MultiLambda 10 clears both). */
    val lastLocationPickupEventId: String = "",
    val lastShownPickupEventId: String = "",
    /** The player paused by the app, to resume later; MultiLambda 11 forgets it. */
    val pausedAppPackage: String? = null,
    /** Whether the readout offset is set by itself; MultiLambda 14 turns it on. */
    val autoOffset: Boolean = false,
    /** The media choices UiStateLambda writes: the favourite playlist (3), the source filter (9), the browser root (10, else), the media actions allowed (11) and their aliases (12). */
    val favoritePlaylistId: String = "",
    val mediaSourceFilterId: String = "",
    val mediaBrowserRootOverride: String = "",
    val mediaActionWhitelist: String = "",
    val mediaActionAliases: String = "",
    val mediaBrowserRootName: String = "",
    /** The wallpaper's second colour and its scrim, as a theme look sets them (ble DispatchLambda 22). */
    val customWallpaperSecondary: Long? = null,
    val customWallpaperScrim: Float? = null,
    /** The scan gauges' style (ScanStyleBlock's variants set them): accent alpha, warning mark, label/value size and ring overrides (0 = none). */
    val accentAlpha: Float = 1f,
    val warningPercent: Float = 80f,
    val topLabelSizeOverride: Float = 0f,
    val bottomLabelSizeOverride: Float = 0f,
    val bottomValueSizeOverride: Float = 0f,
    val topValueSizeOverride: Float = 0f,
    val valueDecimals: Int = 0,
    val radiusOverrideDp: Int = 0,
    val pdfMarginOv: Float = 0f,
    val ringWidthOverrideDp: Int = 0,
) {

    /** The home layout under the name the launcher screens read. */
    val carBrand: CarBrand get() = layoutMode

    /** The home theme's id under the name the garage's theme tiles compare (GarageContent kind 1). */
    val selectedBrandId: String get() = themeId

    /** The declared fuel under the name the live loop reads. */
    val fuelSetup: MibeTorFilter get() = fuelType

    /** Fuel price per litre under the name the trip screens read. */
    val fuelPrice: Float get() = fuelPricePerLiter

    /** GPS speed correction in percent under the name the home speed reads. */
    val speedCorrectionPercent: Int get() = gpsCalibrationPct

    /** Whether a licence is active, as the settings screen's banner reads it. */
    val isLicensed: Boolean get() = isProUnlocked

    /** The saved Bluetooth adapter under the name the adapter check reads (ViewModelAction kind 18). */
    val adapterId: String get() = obdBtAddress.orEmpty()

    /** The sounds switch under the name the headlight tap reads (ViewModelAction kind 21). */
    val soundEnabled: Boolean get() = soundsEnabled

    /** The default music player under the name the music card's tap reads (ViewModelAction 26). */
    val musicPackage: String get() = defaultPlayerPackage

    /** The 24-hour clock under the name the settings' screen section reads. */
    val clock24h: Boolean get() = use24HourClock

    /** The home's top gauges under the name the settings' screen section reads. */
    val topGauges: Boolean get() = showHomeGauges

    /** The own welcome audio's saved path under the name the voice's callers read (blank: none). */
    val ownAudioPath: String get() = welcomeAudioPath

    // The settings under the names the start sound (LaunchSoundCoroutine) and the headlight tap (ActionDispatcher 0) read.

    /** The sounds switch: the start chime (som_liga) plays with it, and the voice waits 700 ms for the chime. */
    val useOwnAudio: Boolean get() = soundsEnabled

    /** The welcome's volume, at which the start chime plays. */
    val voiceName: Float get() = welcomeVolume

    /** Whether an own welcome audio is saved: after the chime, the start plays it. */
    val startupSoundEnabled: Boolean get() = ownAudioPath.isNotBlank()

    /** The sounds switch that the headlight tap's som_farol plays with. */
    val farol: Boolean get() = soundsEnabled
    /** Trip recording ([trackTrips]) under the name SessionStateMapper 24 sets it by. */
    fun copy(autoStartRecording: Boolean): DrivingSettings = copy(trackTrips = autoStartRecording)

    // The settings under the names ble DispatchLambda's kinds set them by.

    /** The adapter picked in the Bluetooth list ([obdBtAddress], [obdBtName]); kind 7. */
    fun copy(deviceAddress: String?, deviceName: String?): DrivingSettings =
        copy(obdBtAddress = deviceAddress, obdBtName = deviceName)

    /** The declared fuel ([fuelType]); kind 8. */
    fun copy(scanFilter: MibeTorFilter): DrivingSettings = copy(fuelType = scanFilter)

    /** A verified licence's key, which unlocks Pro ([isProUnlocked]); kind 18. */
    fun copy(licenseKey: String, licenseEnabled: Boolean): DrivingSettings =
        copy(licenseKey = licenseKey, isProUnlocked = licenseEnabled)

    /** The greeting's name ([welcomeName]) as the welcome field saves it; StateSetterLambda kind 11. */
    @JvmName("copyLabel")
    fun copy(label: String): DrivingSettings = copy(welcomeName = label)

    /** The speed source ([speedSource]); kind 20. */
    fun copy(media: ComposeSource): DrivingSettings = copy(speedSource = media)

    /** The imported welcome audio's path and label ([welcomeAudioPath], [welcomeAudioLabel]); kind 21. */
    @JvmName("copyStatusPath")
    fun copy(statusPath: String, statusLabel: String): DrivingSettings =
        copy(welcomeAudioPath = statusPath, welcomeAudioLabel = statusLabel)

    /** A theme look: the theme, its accent ([accentArgb]), the button style ([buttonStyle]) and the wallpaper's; kind 22. */
    fun copy(
        themeId: String, primaryColorArgb: Long, speedButtonStyle: ButtonStyle,
        customWallpaperSecondary: Long?, customWallpaperScrim: Float?,
    ): DrivingSettings = copy(
        themeId = themeId, accentArgb = primaryColorArgb, buttonStyle = speedButtonStyle,
        customWallpaperSecondary = customWallpaperSecondary, customWallpaperScrim = customWallpaperScrim,
    )

    /**
     * A car chosen in the garage dressed as the configurator set it (SettingsUiLambda 5): the car ([selectedCarId]),
     * its paint, the custom photo ([customCarPhotoUri], cleared), scale ([carScale]), rim ([wheelSizeInch]) and the rest.
     */
    fun copy(
        carId: String, paintArgb: Long?, carNickname: String?, wheelStyle: LauncherEvent, seatColorArgb: Long,
        scaleFloat: Float, wheelInch: Int, windowTint: WindowTint, wheelColorArgb: Long?,
    ): DrivingSettings = copy(
        selectedCarId = carId, carPaintColorArgb = paintArgb, customCarPhotoUri = carNickname, wheelStyle = wheelStyle,
        seatColorArgb = seatColorArgb, carScale = scaleFloat, wheelSizeInch = wheelInch, windowTint = windowTint,
        wheelColorArgb = wheelColorArgb,
    )

    /** The button style ([buttonStyle]); kind 24. */
    fun copy(speedButtonStyle: ButtonStyle): DrivingSettings = copy(buttonStyle = speedButtonStyle)

    // Holds the baseline values used when no stored setting overrides them.
    companion object {
        /**
         * One shared instance. Because it is immutable, callers derive variants with copy()
         * instead of changing it. Colours are stored as Long ARGB with an alpha byte of 0xFF, so
         * they are fully opaque. An opaque colour such as 0xFF3C82F7 is larger than Int.MAX_VALUE,
         * and a Long keeps it positive. The nullable colours carPaintColorArgb and wheelColorArgb
         * start as null, which is separate from every ARGB value. extraShortcutsJson and
         * homeSlotsJson start as "{}" and "[]", an empty JSON object and an empty JSON array, so
         * they parse as valid, empty data. favoriteCarIds starts as an empty read-only set.
         */
        val DEFAULT = DrivingSettings(
            use24HourClock = true,
            soundsEnabled = true,
            trackTrips = true,
            splitScreenEnabled = true,
            voiceAlerts = true,
            weatherEnabled = true,
            keepScreenOn = false,
            fullscreen = false,
            openOnBoot = false,
            onboardingDone = false,
            tutorialOfferDone = false,
            themeId = "vrum_azul",
            accentArgb = 0xFF3C82F7L,
            dynamicAccent = false,
            backgroundMotion = true,
            motionIntensity = 1f,
            layoutMode = CarBrand.CARRO,
            buttonStyle = ButtonStyle.TRAPEZOID,
            buttonOpacity = 0.85f,
            uiScale = 1f,
            bigMusicButtons = false,
            logoRef = "vrum",
            logoScale = 1f,
            logoCenter = LogoCenter.CARRO,
            badgeRef = "raio",
            sideMarginDp = 18,
            bottomMarginDp = 10,
            garagemViva = true,
            garagemVivaChuva = false,
            selectedCarId = "honda-civic",
            carPaintColorArgb = null,
            favoriteCarIds = emptySet(),
            customCarPhotoUri = null,
            underglow = false,
            underglowArgb = 0xFF3C82F7L,
            headlightsOn = false,
            headlightColorArgb = 0xFFE0F7FFL,
            hazardLightsOn = false,
            wheelStyle = LauncherEvent.FABRICA,
            wheelColorArgb = null,
            brakeCaliperArgb = 0xFFEF4444L,
            carScale = 1f,
            wheelSizeInch = 17,
            windowTint = WindowTint.DEFAULT,
            seatColorArgb = 0xFF1C1C1EL,
            startupAnimation = true,
            welcomeName = "",
            welcomeVoice = true,
            welcomeAudioPath = "",
            welcomeAudioLabel = "",
            welcomeAudioUri = null,
            legalAudioPlayBypass = false,
            welcomeVolume = 0.8f,
            speedBeepVolume = 0.7f,
            speedAlertKmh = 0,
            speedSource = ComposeSource.AUTO,
            defaultPlayerPackage = "com.spotify.music",
            autoBrightness = false,
            dayBrightness = 0.85f,
            nightBrightness = 0.35f,
            autoHeadlights = false,
            autoTheme = false,
            dayThemeId = "dia_claro",
            obdConnectionKind = ConnectionType.AUTO,
            obdBtAddress = null,
            obdBtName = null,
            obdWifiHost = "192.168.0.10",
            obdWifiPort = 35000,
            obdAutoConnect = true,
            fuelType = MibeTorFilter.GASOLINA,
            displacementLiters = 1.6f,
            tankLiters = 50f,
            fuelPricePerLiter = 6.29f,
            obdCalibrationPct = 0,
            gpsCalibrationPct = 0,
            batteryCorrectionV = 0f,
            engineTempAlertEnabled = true,
            engineTempLimitC = 108,
            showHomeGauges = true,
            homeReadoutsWide = "",
            homeReadoutsTall = "",
            homeReadoutsLayouts = "",
            extraShortcutsJson = "{}",
            homeSlotsJson = "[]",
            customWallpaperUri = null,
            nextTurnCard = true,
            splitNavPackage = "com.waze",
            licenseKey = "",
            isProUnlocked = false,
            reverseLeft = 0f,
            reverseRight = 0f,
            reverseUp = 0f,
            frontDistanceScale = 1f,
            leftDistanceScale = 1f,
            padding = 0f,
            waveSpacing = 12f,
            waveOffsetX = 0f,
            waveOffsetY = 0f,
        )
    }
}
