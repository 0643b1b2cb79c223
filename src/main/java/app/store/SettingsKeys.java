/*
 * Defines the DataStore preference keys, pairing each stored name with a value type.
 * SettingsSaveLambda fills them from a DrivingSettings snapshot, and
 * SettingsRepository.readSettings rebuilds the snapshot from them. The type parameter of each key
 * has to match the value SettingsSaveLambda writes under it.
 */
package app.store;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * Preference keys for the driving settings. The name strings are the stored identifiers, so
 * renaming one leaves values saved under the old name unread. SettingsSaveLambda writes every key
 * here on each save, so a new key needs a matching write there. Keys built through stringKey are
 * the ones that receive strings there, such as enum names and URIs.
 */
public abstract class SettingsKeys {

    /**
     * Plain toggles from here to tutorialOfferDone. Each is written as a Boolean straight from the
     * matching DrivingSettings getter.
     */
    public static final Preferences.Key<Boolean> use24hClock = new Preferences.Key<>("use_24h_clock");
    public static final Preferences.Key<Boolean> soundsEnabled = new Preferences.Key<>("sounds_enabled");
    public static final Preferences.Key<Boolean> trackTrips = new Preferences.Key<>("track_trips");
    public static final Preferences.Key<Boolean> splitScreenEnabled = new Preferences.Key<>("split_screen_enabled");
    public static final Preferences.Key<Boolean> voiceAlerts = new Preferences.Key<>("voice_alerts");
    public static final Preferences.Key<Boolean> weatherEnabled = new Preferences.Key<>("weather_enabled");
    public static final Preferences.Key<Boolean> keepScreenOn = new Preferences.Key<>("keep_screen_on");
    public static final Preferences.Key<Boolean> fullscreen = new Preferences.Key<>("fullscreen");
    public static final Preferences.Key<Boolean> openOnBoot = new Preferences.Key<>("open_on_boot");
    public static final Preferences.Key<Boolean> onboardingDone = new Preferences.Key<>("onboarding_done");
    public static final Preferences.Key<Boolean> tutorialOfferDone = new Preferences.Key<>("tutorial_offer_done");
    /**
     * The theme identifier is saved verbatim and is separate from dayThemeId further down.
     */
    public static final Preferences.Key<String> themeId = PreferencesKeys.stringKey("theme_id");
    /**
     * A colour held as a Long. The other Argb keys here use the same Long form.
     */
    public static final Preferences.Key<Long> accentArgb = new Preferences.Key<>("accent_argb");
    public static final Preferences.Key<Boolean> dynamicAccent = new Preferences.Key<>("dynamic_accent");
    public static final Preferences.Key<Boolean> backgroundMotion = new Preferences.Key<>("background_motion");
    /**
     * Motion intensity is saved as given. No clamping is applied on save.
     */
    public static final Preferences.Key<Float> motionIntensity = new Preferences.Key<>("motion_intensity");
    /**
     * Holds an enum constant's name(), as do buttonStyle, logoCenter, wheelStyle, speedSource,
     * obdConnectionKind and fuelType. Renaming one of those constants leaves stored names that no
     * longer match it.
     */
    public static final Preferences.Key<String> layoutMode = PreferencesKeys.stringKey("layout_mode");
    public static final Preferences.Key<String> buttonStyle = PreferencesKeys.stringKey("button_style");
    public static final Preferences.Key<Float> buttonOpacity = new Preferences.Key<>("button_opacity");
    public static final Preferences.Key<Float> uiScale = new Preferences.Key<>("ui_scale");
    public static final Preferences.Key<Boolean> bigMusicButtons = new Preferences.Key<>("big_music_buttons");
    /**
     * The logo and badge references are saved verbatim as strings. logoCenter, between them, holds
     * an enum name instead.
     */
    public static final Preferences.Key<String> logoRef = PreferencesKeys.stringKey("logo_ref");
    public static final Preferences.Key<Float> logoScale = new Preferences.Key<>("logo_scale");
    public static final Preferences.Key<String> logoCenter = PreferencesKeys.stringKey("logo_center");
    public static final Preferences.Key<String> badgeRef = PreferencesKeys.stringKey("badge_ref");
    /**
     * The side and bottom margins are stored as Integer dp values with no range check on save.
     */
    public static final Preferences.Key<Integer> sideMarginDp = new Preferences.Key<>("side_margin_dp");
    public static final Preferences.Key<Integer> bottomMarginDp = new Preferences.Key<>("bottom_margin_dp");
    public static final Preferences.Key<Boolean> garagemViva = new Preferences.Key<>("garagem_viva");
    public static final Preferences.Key<Boolean> garagemVivaChuva = new Preferences.Key<>("garagem_viva_chuva");
    /**
     * The selected car id string is saved verbatim.
     */
    public static final Preferences.Key<String> selectedCarId = PreferencesKeys.stringKey("selected_car_id");
    /**
     * Written only in saves where the paint colour is non-null, and those saves also set
     * hasCarPaintColor true. A save with a null colour writes only the flag, as false, so a value
     * found here may come from an earlier save.
     */
    public static final Preferences.Key<Long> carPaintColorArgb = new Preferences.Key<>("car_paint_color_argb");
    public static final Preferences.Key<Boolean> hasCarPaintColor = new Preferences.Key<>("has_car_paint_color");
    /**
     * Stored as a set, so duplicate ids collapse to one.
     */
    public static final Preferences.Key<java.util.Set<String>> favoriteCarIds = new Preferences.Key<>("favorite_car_ids");
    /**
     * A null photo URI is written as "".
     */
    public static final Preferences.Key<String> customCarPhotoUri = PreferencesKeys.stringKey("custom_car_photo_uri");
    public static final Preferences.Key<Boolean> underglow = new Preferences.Key<>("underglow");
    /**
     * The underglow and headlight colours are always written, whether or not their toggles are on.
     */
    public static final Preferences.Key<Long> underglowArgb = new Preferences.Key<>("underglow_argb");
    public static final Preferences.Key<Boolean> headlightsOn = new Preferences.Key<>("headlights_on");
    public static final Preferences.Key<Long> headlightColorArgb = new Preferences.Key<>("headlight_color_argb");
    public static final Preferences.Key<Boolean> hazardLightsOn = new Preferences.Key<>("hazard_lights_on");
    public static final Preferences.Key<String> wheelStyle = PreferencesKeys.stringKey("wheel_style");
    /**
     * Paired with wheelColorArgb the same way hasCarPaintColor is paired with carPaintColorArgb:
     * the colour is written only in saves that set this flag true.
     */
    public static final Preferences.Key<Boolean> hasWheelColor = new Preferences.Key<>("has_wheel_color");
    public static final Preferences.Key<Long> wheelColorArgb = new Preferences.Key<>("wheel_color_argb");
    public static final Preferences.Key<Long> brakeCaliperArgb = new Preferences.Key<>("brake_caliper_argb");
    /**
     * Saved clamped to the range 0.6 to 1.6, with NaN saved as 1.0. For example, 2.0 is stored as
     * 1.6.
     */
    public static final Preferences.Key<Float> carScale = new Preferences.Key<>("car_scale");
    /**
     * Saved clamped to 14 through 20. For example, 22 is stored as 20 and 12 as 14.
     */
    public static final Preferences.Key<Integer> wheelSizeInch = new Preferences.Key<>("wheel_size_inch");
    public static final Preferences.Key<Boolean> startupAnimation = new Preferences.Key<>("startup_animation");
    /**
     * The welcome name, volume, voice flag, audio path and label are saved as given.
     */
    public static final Preferences.Key<String> welcomeName = PreferencesKeys.stringKey("welcome_name");
    public static final Preferences.Key<Float> welcomeVolume = new Preferences.Key<>("welcome_volume");
    public static final Preferences.Key<Boolean> welcomeVoice = new Preferences.Key<>("welcome_voice");
    public static final Preferences.Key<String> welcomeAudioPath = PreferencesKeys.stringKey("welcome_audio_path");
    public static final Preferences.Key<String> welcomeAudioLabel = PreferencesKeys.stringKey("welcome_audio_label");
    /** A null welcome audio URI is saved as "". */
    public static final Preferences.Key<String> welcomeAudioUri = PreferencesKeys.stringKey("welcome_audio_uri");
    public static final Preferences.Key<Boolean> legalAudioPlayBypass = new Preferences.Key<>("legal_audio_play_bypass");
    /**
     * The reverse offsets, distance scales, padding and wave values are plain Floats saved with no
     * range check.
     */
    public static final Preferences.Key<Float> reverseLeft = new Preferences.Key<>("reverse_left");
    public static final Preferences.Key<Float> reverseRight = new Preferences.Key<>("reverse_right");
    public static final Preferences.Key<Float> reverseUp = new Preferences.Key<>("reverse_up");
    public static final Preferences.Key<Float> frontDistanceScale = new Preferences.Key<>("front_distance_scale");
    public static final Preferences.Key<Float> leftDistanceScale = new Preferences.Key<>("left_distance_scale");
    /**
     * The stored name is "car_padding", not "padding", so existing data is read under that name.
     */
    public static final Preferences.Key<Float> padding = new Preferences.Key<>("car_padding");
    public static final Preferences.Key<Float> waveSpacing = new Preferences.Key<>("wave_spacing");
    public static final Preferences.Key<Float> waveOffsetX = new Preferences.Key<>("wave_offset_x");
    public static final Preferences.Key<Float> waveOffsetY = new Preferences.Key<>("wave_offset_y");
    public static final Preferences.Key<Float> speedBeepVolume = new Preferences.Key<>("speed_beep_volume");
    /**
     * An Integer speed threshold, saved without clamping.
     */
    public static final Preferences.Key<Integer> speedAlertKmh = new Preferences.Key<>("speed_alert_kmh");
    public static final Preferences.Key<String> speedSource = PreferencesKeys.stringKey("speed_source");
    public static final Preferences.Key<String> defaultPlayerPackage = PreferencesKeys.stringKey("default_player_package");
    public static final Preferences.Key<Boolean> autoBrightness = new Preferences.Key<>("auto_brightness");
    public static final Preferences.Key<Float> dayBrightness = new Preferences.Key<>("day_brightness");
    public static final Preferences.Key<Boolean> autoHeadlights = new Preferences.Key<>("auto_headlights");
    public static final Preferences.Key<Boolean> autoTheme = new Preferences.Key<>("auto_theme");
    public static final Preferences.Key<String> dayThemeId = PreferencesKeys.stringKey("day_theme_id");
    public static final Preferences.Key<Float> nightBrightness = new Preferences.Key<>("night_brightness");
    public static final Preferences.Key<String> obdConnectionKind = PreferencesKeys.stringKey("obd_connection_kind");
    /**
     * A null Bluetooth address and a null Bluetooth name are both written as "".
     */
    public static final Preferences.Key<String> obdBtAddress = PreferencesKeys.stringKey("obd_bt_address");
    public static final Preferences.Key<String> obdBtName = PreferencesKeys.stringKey("obd_bt_name");
    /**
     * The Wi-Fi host is written as given, with no substitution for null, unlike the Bluetooth
     * address and name.
     */
    public static final Preferences.Key<String> obdWifiHost = PreferencesKeys.stringKey("obd_wifi_host");
    public static final Preferences.Key<Integer> obdWifiPort = new Preferences.Key<>("obd_wifi_port");
    /**
     * Filled from getObdAutoConnect, even though the stored name says reconnect.
     */
    public static final Preferences.Key<Boolean> obdAutoReconnect = new Preferences.Key<>("obd_auto_reconnect");
    public static final Preferences.Key<String> fuelType = PreferencesKeys.stringKey("fuel_type");
    public static final Preferences.Key<Float> displacementLiters = new Preferences.Key<>("displacement_liters");
    public static final Preferences.Key<Float> tankLiters = new Preferences.Key<>("tank_liters");
    public static final Preferences.Key<Float> fuelPricePerLiter = new Preferences.Key<>("fuel_price_per_liter");
    /**
     * The OBD and GPS calibration percentages are stored as Integers with no clamping.
     */
    public static final Preferences.Key<Integer> obdCalibrationPct = new Preferences.Key<>("obd_calibration_pct");
    public static final Preferences.Key<Integer> gpsCalibrationPct = new Preferences.Key<>("gps_calibration_pct");
    public static final Preferences.Key<Float> batteryCorrectionV = new Preferences.Key<>("battery_correction_v");
    public static final Preferences.Key<Boolean> engineTempAlertEnabled = new Preferences.Key<>("engine_temp_alert_enabled");
    /**
     * An Integer temperature limit, saved without a range check.
     */
    public static final Preferences.Key<Integer> engineTempLimitC = new Preferences.Key<>("engine_temp_limit_c");
    public static final Preferences.Key<Boolean> showHomeGauges = new Preferences.Key<>("show_home_gauges");
    /**
     * These layout strings and the two Json keys are saved verbatim, and nothing parses or
     * validates them on save.
     */
    public static final Preferences.Key<String> homeReadoutsWide = PreferencesKeys.stringKey("home_readouts_wide");
    public static final Preferences.Key<String> homeReadoutsTall = PreferencesKeys.stringKey("home_readouts_tall");
    public static final Preferences.Key<String> homeReadoutsLayouts = PreferencesKeys.stringKey("home_readouts_layouts");
    public static final Preferences.Key<String> extraShortcutsJson = PreferencesKeys.stringKey("extra_shortcuts_json");
    public static final Preferences.Key<String> homeSlotsJson = PreferencesKeys.stringKey("home_slots_json");
    /**
     * A null wallpaper URI is written as "".
     */
    public static final Preferences.Key<String> customWallpaperUri = PreferencesKeys.stringKey("custom_wallpaper_uri");
    public static final Preferences.Key<Boolean> nextTurnCard = new Preferences.Key<>("next_turn_card");
    public static final Preferences.Key<String> splitNavPackage = PreferencesKeys.stringKey("split_nav_package");
    /**
     * The license string and unlock flag are saved as given by the settings object.
     */
    public static final Preferences.Key<String> licenseKey = PreferencesKeys.stringKey("license_key");
    public static final Preferences.Key<Boolean> isProUnlocked = new Preferences.Key<>("is_pro_unlocked");

}
