/*
 * Performs a read-modify-write of the driving settings inside one DataStore edit. It rebuilds a
 * DrivingSettings from the preferences being edited, passes it through the reducer, and writes the
 * result back field by field. create binds the MutablePreferences to value, and invoke builds a
 * fresh lambda and runs it at once, so nothing here suspends. Some fields are normalised on the
 * way out: enums become name(), several nullable strings become "", car scale and wheel size are
 * clamped, and the seat colour is made opaque.
 */
package app.store;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import app.car.CarColors;

import java.util.List;

public final class SettingsSaveLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the MutablePreferences bound by create. It is both read from and written to below.
     */
    public Object value;
    public final SettingsRepository _this;
    /**
     * Maps the current settings to the settings to save. Its result is cast to DrivingSettings, so
     * any other return type throws ClassCastException.
     */
    public final Function1 reducer;

    public SettingsSaveLambda(SettingsRepository settingsRepository, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this._this = settingsRepository;
        this.reducer = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new lambda per call keeps each edit's bound preferences in its own instance.
        SettingsSaveLambda lambda = new SettingsSaveLambda(_this, reducer, continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object b2, Object continuation) {
        return ((SettingsSaveLambda) create((MutablePreferences) b2, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume before any key is read or written.
        ResultKt.throwOnFailure(result);
        MutablePreferences keyData = (MutablePreferences) this.value;
        // Reads from the same preferences this edit will overwrite, so the reducer starts from the
        // state that is about to be replaced.
        app.car.DrivingSettings settingsRead = SettingsRepository.readSettings(_this, keyData);
        // The reducer returns a complete settings object. Fields it leaves as they were are
        // written back unchanged below.
        app.car.DrivingSettings reducedSettings = (app.car.DrivingSettings) reducer.invoke(settingsRead);
        keyData.set(SettingsKeys.use24hClock, reducedSettings.getUse24HourClock());
        keyData.set(SettingsKeys.soundsEnabled, reducedSettings.getSoundsEnabled());
        keyData.set(SettingsKeys.trackTrips, reducedSettings.getTrackTrips());
        keyData.set(SettingsKeys.splitScreenEnabled, reducedSettings.getSplitScreenEnabled());
        keyData.set(SettingsKeys.voiceAlerts, reducedSettings.getVoiceAlerts());
        keyData.set(SettingsKeys.weatherEnabled, reducedSettings.getWeatherEnabled());
        keyData.set(SettingsKeys.keepScreenOn, reducedSettings.getKeepScreenOn());
        keyData.set(SettingsKeys.fullscreen, reducedSettings.getFullscreen());
        keyData.set(SettingsKeys.openOnBoot, reducedSettings.getOpenOnBoot());
        keyData.set(SettingsKeys.onboardingDone, reducedSettings.getOnboardingDone());
        keyData.set(SettingsKeys.tutorialOfferDone, reducedSettings.getTutorialOfferDone());
        keyData.set(SettingsKeys.themeId, reducedSettings.getThemeId());
        keyData.set(SettingsKeys.accentArgb, reducedSettings.getAccentArgb());
        keyData.set(SettingsKeys.dynamicAccent, reducedSettings.getDynamicAccent());
        keyData.set(SettingsKeys.backgroundMotion, reducedSettings.getBackgroundMotion());
        keyData.set(SettingsKeys.motionIntensity, reducedSettings.getMotionIntensity());
        // Enum fields are stored by name(), so a null enum returned by the reducer throws
        // NullPointerException here.
        keyData.set(SettingsKeys.layoutMode, reducedSettings.getLayoutMode().name());
        keyData.set(SettingsKeys.buttonStyle, reducedSettings.getButtonStyle().name());
        keyData.set(SettingsKeys.buttonOpacity, reducedSettings.getButtonOpacity());
        keyData.set(SettingsKeys.uiScale, reducedSettings.getUiScale());
        keyData.set(SettingsKeys.bigMusicButtons, reducedSettings.getBigMusicButtons());
        keyData.set(SettingsKeys.logoRef, reducedSettings.getLogoRef());
        keyData.set(SettingsKeys.logoScale, reducedSettings.getLogoScale());
        keyData.set(SettingsKeys.logoCenter, reducedSettings.getLogoCenter().name());
        keyData.set(SettingsKeys.badgeRef, reducedSettings.getBadgeRef());
        // The margins are written as given, with no range check.
        keyData.set(SettingsKeys.sideMarginDp, reducedSettings.getSideMarginDp());
        keyData.set(SettingsKeys.bottomMarginDp, reducedSettings.getBottomMarginDp());
        keyData.set(SettingsKeys.garagemViva, reducedSettings.getGaragemViva());
        keyData.set(SettingsKeys.garagemVivaChuva, reducedSettings.getGaragemVivaChuva());
        keyData.set(SettingsKeys.selectedCarId, reducedSettings.getSelectedCarId());
        Long paintColor = reducedSettings.getCarPaintColorArgb();
        // With a colour, both the flag and the colour are written. Without one, only the flag is
        // set to false and carPaintColorArgb is not written in this edit.
        if (paintColor != null) {
            keyData.set(SettingsKeys.hasCarPaintColor, Boolean.TRUE);
            keyData.set(SettingsKeys.carPaintColorArgb, paintColor);
        } else {
            keyData.set(SettingsKeys.hasCarPaintColor, Boolean.FALSE);
        }
        keyData.set(SettingsKeys.favoriteCarIds, reducedSettings.getFavoriteCarIds());
        Preferences.Key<String> customCarPhotoKey = SettingsKeys.customCarPhotoUri;
        String photoUri = reducedSettings.getCustomCarPhotoUri();
        // A null photo URI becomes "" before it is stored.
        if (photoUri == null) {
            photoUri = "";
        }
        keyData.set(customCarPhotoKey, photoUri);
        keyData.set(SettingsKeys.underglow, reducedSettings.getUnderglow());
        keyData.set(SettingsKeys.underglowArgb, reducedSettings.getUnderglowArgb());
        keyData.set(SettingsKeys.headlightsOn, reducedSettings.getHeadlightsOn());
        keyData.set(SettingsKeys.headlightColorArgb, reducedSettings.getHeadlightColorArgb());
        keyData.set(SettingsKeys.hazardLightsOn, reducedSettings.getHazardLightsOn());
        keyData.set(SettingsKeys.wheelStyle, reducedSettings.getWheelStyle().name());
        Long wheelColor = reducedSettings.getWheelColorArgb();
        // Follows the same flag-and-colour rule as the paint colour above.
        if (wheelColor != null) {
            keyData.set(SettingsKeys.hasWheelColor, Boolean.TRUE);
            keyData.set(SettingsKeys.wheelColorArgb, wheelColor);
        } else {
            keyData.set(SettingsKeys.hasWheelColor, Boolean.FALSE);
        }
        // The brake caliper colour is always written, with no flag.
        keyData.set(SettingsKeys.brakeCaliperArgb, reducedSettings.getBrakeCaliperArgb());
        float scale = reducedSettings.getCarScale();
        Preferences.Key<Float> carScaleKey = SettingsKeys.carScale;
        // NaN is caught first and saved as 1.0. Any other value goes through coerceIn with the
        // bounds 0.6 and 1.6.
        if (Float.isNaN(scale)) {
            // The NaN branch is needed because coerceIn compares with < and >, and both
            // comparisons are false for NaN, so NaN would pass through unchanged.
            scale = 1.0f;
        } else {
            // For example, 0.4 becomes 0.6, 1.2 stays 1.2, and 2.0 becomes 1.6.
            scale = RangesKt.coerceIn(scale, 0.6f, 1.6f);
        }
        keyData.set(carScaleKey, scale);
        // Clamped to the range 14 through 20 inclusive. For example, 12 is stored as 14 and 22 as
        // 20.
        keyData.set(SettingsKeys.wheelSizeInch, RangesKt.coerceIn(reducedSettings.getWheelSizeInch(), 14, 20));
        // Stored under ExtraSettingsKeys as the enum constant's name.
        keyData.set(ExtraSettingsKeys.windowTint, reducedSettings.getWindowTint().name());
        List<Long> seatColors = CarColors.palette;
        // Keep the RGB part and force a fully opaque alpha
        long seatColor = 0xFFFFFFFFL & reducedSettings.getSeatColorArgb();
        // For example, 0x00336699 and 0x80336699 both become 0xFF336699.
        long fullSeatColor = seatColor | 0xFF000000L;
        keyData.set(ExtraSettingsKeys.seatColorArgb, Long.valueOf(fullSeatColor));
        // The welcome fields are written as given, except the audio URI, where a null becomes "".
        keyData.set(SettingsKeys.startupAnimation, reducedSettings.getStartupAnimation());
        keyData.set(SettingsKeys.welcomeName, reducedSettings.getWelcomeName());
        keyData.set(SettingsKeys.welcomeVolume, reducedSettings.getWelcomeVolume());
        keyData.set(SettingsKeys.welcomeVoice, reducedSettings.getWelcomeVoice());
        keyData.set(SettingsKeys.welcomeAudioPath, reducedSettings.getWelcomeAudioPath());
        keyData.set(SettingsKeys.welcomeAudioLabel, reducedSettings.getWelcomeAudioLabel());
        keyData.set(SettingsKeys.welcomeAudioUri, reducedSettings.getWelcomeAudioUri() == null ? "" : reducedSettings.getWelcomeAudioUri());
        keyData.set(SettingsKeys.legalAudioPlayBypass, reducedSettings.getLegalAudioPlayBypass());
        keyData.set(SettingsKeys.speedBeepVolume, reducedSettings.getSpeedBeepVolume());
        keyData.set(SettingsKeys.speedAlertKmh, reducedSettings.getSpeedAlertKmh());
        // The speed source is stored by enum name, like the other enum fields.
        keyData.set(SettingsKeys.speedSource, reducedSettings.getSpeedSource().name());
        keyData.set(SettingsKeys.defaultPlayerPackage, reducedSettings.getDefaultPlayerPackage());
        keyData.set(SettingsKeys.autoBrightness, reducedSettings.getAutoBrightness());
        keyData.set(SettingsKeys.dayBrightness, reducedSettings.getDayBrightness());
        keyData.set(SettingsKeys.autoHeadlights, reducedSettings.getAutoHeadlights());
        keyData.set(SettingsKeys.autoTheme, reducedSettings.getAutoTheme());
        keyData.set(SettingsKeys.dayThemeId, reducedSettings.getDayThemeId());
        keyData.set(SettingsKeys.nightBrightness, reducedSettings.getNightBrightness());
        // The OBD connection kind is stored by name, and the Bluetooth fields that follow
        // substitute "" for null.
        keyData.set(SettingsKeys.obdConnectionKind, reducedSettings.getObdConnectionKind().name());
        Preferences.Key<String> obdBtAddressKey = SettingsKeys.obdBtAddress;
        String obdBtAddress = reducedSettings.getObdBtAddress();
        if (obdBtAddress == null) {
            obdBtAddress = "";
        }
        keyData.set(obdBtAddressKey, obdBtAddress);
        Preferences.Key<String> obdBtNameKey = SettingsKeys.obdBtName;
        String btName = reducedSettings.getObdBtName();
        if (btName == null) {
            btName = "";
        }
        keyData.set(obdBtNameKey, btName);
        // The Wi-Fi host and port are written as given, with no null substitution.
        keyData.set(SettingsKeys.obdWifiHost, reducedSettings.getObdWifiHost());
        keyData.set(SettingsKeys.obdWifiPort, reducedSettings.getObdWifiPort());
        // Reads getObdAutoConnect into the key named obd_auto_reconnect.
        keyData.set(SettingsKeys.obdAutoReconnect, reducedSettings.getObdAutoConnect());
        keyData.set(SettingsKeys.fuelType, reducedSettings.getFuelType().name());
        // Engine and fuel figures are saved as given, without clamping.
        keyData.set(SettingsKeys.displacementLiters, reducedSettings.getDisplacementLiters());
        keyData.set(SettingsKeys.tankLiters, reducedSettings.getTankLiters());
        keyData.set(SettingsKeys.fuelPricePerLiter, reducedSettings.getFuelPricePerLiter());
        keyData.set(SettingsKeys.obdCalibrationPct, reducedSettings.getObdCalibrationPct());
        keyData.set(SettingsKeys.gpsCalibrationPct, reducedSettings.getGpsCalibrationPct());
        keyData.set(SettingsKeys.batteryCorrectionV, reducedSettings.getBatteryCorrectionV());
        keyData.set(SettingsKeys.engineTempAlertEnabled, reducedSettings.getEngineTempAlertEnabled());
        keyData.set(SettingsKeys.engineTempLimitC, reducedSettings.getEngineTempLimitC());
        keyData.set(SettingsKeys.showHomeGauges, reducedSettings.getShowHomeGauges());
        // The readout layout and Json strings are stored verbatim.
        keyData.set(SettingsKeys.homeReadoutsWide, reducedSettings.getHomeReadoutsWide());
        keyData.set(SettingsKeys.homeReadoutsTall, reducedSettings.getHomeReadoutsTall());
        keyData.set(SettingsKeys.homeReadoutsLayouts, reducedSettings.getHomeReadoutsLayouts());
        keyData.set(SettingsKeys.extraShortcutsJson, reducedSettings.getExtraShortcutsJson());
        keyData.set(SettingsKeys.homeSlotsJson, reducedSettings.getHomeSlotsJson());
        Preferences.Key<String> customWallpaperKey = SettingsKeys.customWallpaperUri;
        String wallpaperUri = reducedSettings.getCustomWallpaperUri();
        // A null wallpaper URI becomes "".
        if (wallpaperUri == null) {
            wallpaperUri = "";
        }
        keyData.set(customWallpaperKey, wallpaperUri);
        keyData.set(SettingsKeys.nextTurnCard, reducedSettings.getNextTurnCard());
        keyData.set(SettingsKeys.splitNavPackage, reducedSettings.getSplitNavPackage());
        keyData.set(SettingsKeys.licenseKey, reducedSettings.getLicenseKey());
        keyData.set(SettingsKeys.isProUnlocked, reducedSettings.isProUnlocked());
        // The order of writes within the edit does not change the result, because DataStore
        // commits the whole edit together after this block returns.
        keyData.set(SettingsKeys.reverseLeft, reducedSettings.getReverseLeft());
        keyData.set(SettingsKeys.reverseRight, reducedSettings.getReverseRight());
        keyData.set(SettingsKeys.reverseUp, reducedSettings.getReverseUp());
        keyData.set(SettingsKeys.frontDistanceScale, reducedSettings.getFrontDistanceScale());
        keyData.set(SettingsKeys.leftDistanceScale, reducedSettings.getLeftDistanceScale());
        keyData.set(SettingsKeys.padding, reducedSettings.getPadding());
        keyData.set(SettingsKeys.waveSpacing, reducedSettings.getWaveSpacing());
        keyData.set(SettingsKeys.waveOffsetX, reducedSettings.getWaveOffsetX());
        keyData.set(SettingsKeys.waveOffsetY, reducedSettings.getWaveOffsetY());
        // Returning Unit ends the block, and DataStore then persists every value set above.
        return Unit.INSTANCE;
    }
}
