package app.store;

import app.car.CarColors;

import java.util.List;

/**
 * Edit block for a settings update. It reads the current settings, applies the reducer, and writes
 * the complete result back. Every key is rewritten on each save, not only the keys that changed.
 */
public final class SettingsSaveLambda extends F3.i_2 implements M3.p_2 {
    public Object value;
    public final SettingsRepository _this;
    public final M3.l_2 reducer;

    public SettingsSaveLambda(SettingsRepository settingsRepository, M3.l_2 function1, D3.d_2 continuation) {
        super(2, continuation);
        this._this = settingsRepository;
        this.reducer = function1;
    }

    @Override
    public final D3.d_2 create(Object obj, D3.d_2 continuation) {
        SettingsSaveLambda lambda = new SettingsSaveLambda(_this, reducer, continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object b2, Object continuation) {
        return ((SettingsSaveLambda) create((F1.b_2) b2, (D3.d_2) continuation)).invokeSuspend(z3.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        E3.a_2 coroutineSingletons = E3.a_2.COROUTINE_SUSPENDED;
        z3.n_2.c(result);
        F1.b_2 keyData = (F1.b_2) this.value;
        // Reading and writing go through the same editor, so the reducer starts from the values in
        // this edit.
        app.car.DrivingSettings settingsRead = SettingsRepository.readSettings(_this, keyData);
        // The reducer must return a DrivingSettings, or the cast throws ClassCastException.
        // Returning its input unchanged still rewrites every key.
        app.car.DrivingSettings reducedSettings = (app.car.DrivingSettings) reducer.invoke(settingsRead);
        keyData.d(SettingsKeys.use24hClock, reducedSettings.use24hClock);
        keyData.d(SettingsKeys.soundsEnabled, reducedSettings.soundsEnabled);
        keyData.d(SettingsKeys.trackTrips, reducedSettings.trackTrips);
        keyData.d(SettingsKeys.splitScreenEnabled, reducedSettings.splitScreenEnabled);
        keyData.d(SettingsKeys.voiceAlerts, reducedSettings.voiceAlerts);
        keyData.d(SettingsKeys.weatherEnabled, reducedSettings.weatherEnabled);
        keyData.d(SettingsKeys.keepScreenOn, reducedSettings.keepScreenOn);
        keyData.d(SettingsKeys.fullscreen, reducedSettings.fullscreen);
        keyData.d(SettingsKeys.openOnBoot, reducedSettings.openOnBoot);
        keyData.d(SettingsKeys.onboardingDone, reducedSettings.onboardingDone);
        keyData.d(SettingsKeys.tutorialOfferDone, reducedSettings.tutorialOfferDone);
        keyData.d(SettingsKeys.themeId, reducedSettings.themeId);
        keyData.d(SettingsKeys.accentArgb, reducedSettings.accentArgb);
        keyData.d(SettingsKeys.dynamicAccent, reducedSettings.dynamicAccent);
        keyData.d(SettingsKeys.backgroundMotion, reducedSettings.backgroundMotion);
        keyData.d(SettingsKeys.motionIntensity, reducedSettings.motionIntensity);
        // Enums are saved by name(), so renaming a constant changes the string that is stored.
        keyData.d(SettingsKeys.layoutMode, reducedSettings.layoutMode.name());
        keyData.d(SettingsKeys.buttonStyle, reducedSettings.buttonStyle.name());
        keyData.d(SettingsKeys.buttonOpacity, reducedSettings.buttonOpacity);
        keyData.d(SettingsKeys.uiScale, reducedSettings.uiScale);
        keyData.d(SettingsKeys.bigMusicButtons, reducedSettings.bigMusicButtons);
        keyData.d(SettingsKeys.logoRef, reducedSettings.logoRef);
        keyData.d(SettingsKeys.logoScale, reducedSettings.logoScale);
        keyData.d(SettingsKeys.logoCenter, reducedSettings.logoCenter.name());
        keyData.d(SettingsKeys.badgeRef, reducedSettings.badgeRef);
        keyData.d(SettingsKeys.sideMarginDp, reducedSettings.sideMarginDp);
        keyData.d(SettingsKeys.bottomMarginDp, reducedSettings.bottomMarginDp);
        keyData.d(SettingsKeys.garagemViva, reducedSettings.garagemViva);
        keyData.d(SettingsKeys.garagemVivaChuva, reducedSettings.garagemVivaChuva);
        keyData.d(SettingsKeys.selectedCarId, reducedSettings.selectedCarId);
        // A null color writes only the flag as false and leaves the previous carPaintColorArgb in
        // place. Readers must check hasCarPaintColor first.
        Long paintColor = reducedSettings.carPaintColorArgb;
        if (paintColor != null) {
            keyData.d(SettingsKeys.hasCarPaintColor, Boolean.TRUE);
            keyData.d(SettingsKeys.carPaintColorArgb, paintColor);
        } else {
            keyData.d(SettingsKeys.hasCarPaintColor, Boolean.FALSE);
        }
        keyData.d(SettingsKeys.favoriteCarIds, reducedSettings.favoriteCarIds);
        F1.d_2 customCarPhotoKey = SettingsKeys.customCarPhotoUri;
        String photoUri = reducedSettings.customCarPhotoUri;
        // Null becomes "", so an absent photo and an empty URI are saved the same way.
        if (photoUri == null) {
            photoUri = "";
        }
        keyData.d(customCarPhotoKey, photoUri);
        keyData.d(SettingsKeys.underglow, reducedSettings.underglow);
        keyData.d(SettingsKeys.underglowArgb, reducedSettings.underglowArgb);
        keyData.d(SettingsKeys.headlightsOn, reducedSettings.headlightsOn);
        keyData.d(SettingsKeys.headlightColorArgb, reducedSettings.headlightColorArgb);
        keyData.d(SettingsKeys.hazardLightsOn, reducedSettings.hazardLightsOn);
        keyData.d(SettingsKeys.wheelStyle, reducedSettings.wheelStyle.name());
        // Uses the same flag scheme as the paint color. A null color leaves the old wheelColorArgb
        // stored and sets the flag to false.
        Long wheelColor = reducedSettings.wheelColorArgb;
        if (wheelColor != null) {
            keyData.d(SettingsKeys.hasWheelColor, Boolean.TRUE);
            keyData.d(SettingsKeys.wheelColorArgb, wheelColor);
        } else {
            keyData.d(SettingsKeys.hasWheelColor, Boolean.FALSE);
        }
        keyData.d(SettingsKeys.brakeCaliperArgb, reducedSettings.brakeCaliperArgb);
        float scale = reducedSettings.carScale;
        F1.d_2 carScaleKey = SettingsKeys.carScale;
        // NaN is caught first and saved as 1.0. Any other value goes through a.a_2.j with the
        // bounds 0.6 and 1.6.
        if (Float.isNaN(scale)) {
            scale = 1.0f;
        } else {
            scale = a.a_2.j(scale, 0.6f, 1.6f);
        }
        keyData.d(carScaleKey, scale);
        keyData.d(SettingsKeys.wheelSizeInch, a.a_2.k(reducedSettings.wheelSizeInch, 14, 20));
        // windowTint and seatColorArgb come from ExtraSettingsKeys, not SettingsKeys.
        keyData.d(ExtraSettingsKeys.windowTint, reducedSettings.windowTint.name());
        List<Long> seatColors = CarColors.palette;
        // Keep the RGB part and force a fully opaque alpha
        long seatColor = 0xFFFFFFFFL & reducedSettings.seatColorArgb;
        // For example, 0x1_00123456 masks to 0x00123456 and is saved as 0xFF123456. Any incoming
        // alpha, including 0, ends up as 0xFF.
        long fullSeatColor = seatColor | 0xFF000000L;
        keyData.d(ExtraSettingsKeys.seatColorArgb, Long.valueOf(fullSeatColor));
        keyData.d(SettingsKeys.startupAnimation, reducedSettings.startupAnimation);
        keyData.d(SettingsKeys.welcomeName, reducedSettings.welcomeName);
        keyData.d(SettingsKeys.welcomeVolume, reducedSettings.welcomeVolume);
        keyData.d(SettingsKeys.welcomeVoice, reducedSettings.welcomeVoice);
        keyData.d(SettingsKeys.welcomeAudioPath, reducedSettings.welcomeAudioPath);
        keyData.d(SettingsKeys.welcomeAudioLabel, reducedSettings.welcomeAudioLabel);
        keyData.d(SettingsKeys.speedBeepVolume, reducedSettings.speedBeepVolume);
        keyData.d(SettingsKeys.speedAlertKmh, reducedSettings.speedAlertKmh);
        keyData.d(SettingsKeys.speedSource, reducedSettings.speedSource.name());
        keyData.d(SettingsKeys.defaultPlayerPackage, reducedSettings.defaultPlayerPackage);
        keyData.d(SettingsKeys.autoBrightness, reducedSettings.autoBrightness);
        keyData.d(SettingsKeys.dayBrightness, reducedSettings.dayBrightness);
        keyData.d(SettingsKeys.autoHeadlights, reducedSettings.autoHeadlights);
        keyData.d(SettingsKeys.autoTheme, reducedSettings.autoTheme);
        keyData.d(SettingsKeys.dayThemeId, reducedSettings.dayThemeId);
        keyData.d(SettingsKeys.nightBrightness, reducedSettings.nightBrightness);
        keyData.d(SettingsKeys.obdConnectionKind, reducedSettings.obdConnectionKind.name());
        F1.d_2 obdBtAddressKey = SettingsKeys.obdBtAddress;
        String obdBtAddress = reducedSettings.obdBtAddress;
        // A null Bluetooth address or name is saved as "", like the photo and wallpaper URIs.
        if (obdBtAddress == null) {
            obdBtAddress = "";
        }
        keyData.d(obdBtAddressKey, obdBtAddress);
        F1.d_2 obdBtNameKey = SettingsKeys.obdBtName;
        String btName = reducedSettings.obdBtName;
        if (btName == null) {
            btName = "";
        }
        keyData.d(obdBtNameKey, btName);
        keyData.d(SettingsKeys.obdWifiHost, reducedSettings.obdWifiHost);
        keyData.d(SettingsKeys.obdWifiPort, reducedSettings.obdWifiPort);
        keyData.d(SettingsKeys.obdAutoReconnect, reducedSettings.obdAutoReconnect);
        keyData.d(SettingsKeys.fuelType, reducedSettings.fuelType.name());
        keyData.d(SettingsKeys.displacementLiters, reducedSettings.displacementLiters);
        keyData.d(SettingsKeys.tankLiters, reducedSettings.tankLiters);
        keyData.d(SettingsKeys.fuelPricePerLiter, reducedSettings.fuelPricePerLiter);
        keyData.d(SettingsKeys.obdCalibrationPct, reducedSettings.obdCalibrationPct);
        keyData.d(SettingsKeys.gpsCalibrationPct, reducedSettings.gpsCalibrationPct);
        keyData.d(SettingsKeys.batteryCorrectionV, reducedSettings.batteryCorrectionV);
        keyData.d(SettingsKeys.engineTempAlertEnabled, reducedSettings.engineTempAlertEnabled);
        keyData.d(SettingsKeys.engineTempLimitC, reducedSettings.engineTempLimitC);
        keyData.d(SettingsKeys.showHomeGauges, reducedSettings.showHomeGauges);
        keyData.d(SettingsKeys.homeReadoutsWide, reducedSettings.homeReadoutsWide);
        keyData.d(SettingsKeys.homeReadoutsTall, reducedSettings.homeReadoutsTall);
        keyData.d(SettingsKeys.homeReadoutsLayouts, reducedSettings.homeReadoutsLayouts);
        keyData.d(SettingsKeys.extraShortcutsJson, reducedSettings.extraShortcutsJson);
        keyData.d(SettingsKeys.homeSlotsJson, reducedSettings.homeSlotsJson);
        F1.d_2 customWallpaperKey = SettingsKeys.customWallpaperUri;
        String wallpaperUri = reducedSettings.customWallpaperUri;
        // Null becomes "", so no wallpaper and an empty URI are saved the same way.
        if (wallpaperUri == null) {
            wallpaperUri = "";
        }
        keyData.d(customWallpaperKey, wallpaperUri);
        keyData.d(SettingsKeys.nextTurnCard, reducedSettings.nextTurnCard);
        keyData.d(SettingsKeys.splitNavPackage, reducedSettings.splitNavPackage);
        keyData.d(SettingsKeys.licenseKey, reducedSettings.licenseKey);
        keyData.d(SettingsKeys.isProUnlocked, reducedSettings.isProUnlocked);
        return z3.B_2.a;
    }
}
