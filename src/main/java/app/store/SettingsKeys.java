package app.store;

/**
 * Preference keys for the driving settings. The name strings are the stored identifiers, so
 * renaming one leaves values saved under the old name unread. SettingsSaveLambda writes every key
 * here on each save, so a new key needs a matching write there. Keys built through O3.a_2.A are
 * the ones that receive strings there, such as enum names and URIs.
 */
public abstract class SettingsKeys {

    public static final F1.d_2 use24hClock = new F1.d_2("use_24h_clock");
    public static final F1.d_2 soundsEnabled = new F1.d_2("sounds_enabled");
    public static final F1.d_2 trackTrips = new F1.d_2("track_trips");
    public static final F1.d_2 splitScreenEnabled = new F1.d_2("split_screen_enabled");
    public static final F1.d_2 voiceAlerts = new F1.d_2("voice_alerts");
    public static final F1.d_2 weatherEnabled = new F1.d_2("weather_enabled");
    public static final F1.d_2 keepScreenOn = new F1.d_2("keep_screen_on");
    public static final F1.d_2 fullscreen = new F1.d_2("fullscreen");
    public static final F1.d_2 openOnBoot = new F1.d_2("open_on_boot");
    public static final F1.d_2 onboardingDone = new F1.d_2("onboarding_done");
    public static final F1.d_2 tutorialOfferDone = new F1.d_2("tutorial_offer_done");
    /**
     * Every key written with an enum's name() is built this way, as are the URI and address keys.
     */
    public static final F1.d_2 themeId = O3.a_2.A("theme_id");
    public static final F1.d_2 accentArgb = new F1.d_2("accent_argb");
    public static final F1.d_2 dynamicAccent = new F1.d_2("dynamic_accent");
    public static final F1.d_2 backgroundMotion = new F1.d_2("background_motion");
    public static final F1.d_2 motionIntensity = new F1.d_2("motion_intensity");
    public static final F1.d_2 layoutMode = O3.a_2.A("layout_mode");
    public static final F1.d_2 buttonStyle = O3.a_2.A("button_style");
    public static final F1.d_2 buttonOpacity = new F1.d_2("button_opacity");
    public static final F1.d_2 uiScale = new F1.d_2("ui_scale");
    public static final F1.d_2 bigMusicButtons = new F1.d_2("big_music_buttons");
    public static final F1.d_2 logoRef = O3.a_2.A("logo_ref");
    public static final F1.d_2 logoScale = new F1.d_2("logo_scale");
    public static final F1.d_2 logoCenter = O3.a_2.A("logo_center");
    public static final F1.d_2 badgeRef = O3.a_2.A("badge_ref");
    public static final F1.d_2 sideMarginDp = new F1.d_2("side_margin_dp");
    public static final F1.d_2 bottomMarginDp = new F1.d_2("bottom_margin_dp");
    public static final F1.d_2 garagemViva = new F1.d_2("garagem_viva");
    public static final F1.d_2 garagemVivaChuva = new F1.d_2("garagem_viva_chuva");
    public static final F1.d_2 selectedCarId = O3.a_2.A("selected_car_id");
    /**
     * This key is written only while hasCarPaintColor is true. Once the flag is false, the value
     * left here is stale.
     */
    public static final F1.d_2 carPaintColorArgb = new F1.d_2("car_paint_color_argb");
    /**
     * false means no paint color is set, whatever carPaintColorArgb still holds.
     */
    public static final F1.d_2 hasCarPaintColor = new F1.d_2("has_car_paint_color");
    public static final F1.d_2 favoriteCarIds = new F1.d_2("favorite_car_ids");
    /**
     * A null URI is saved as "", so null and empty cannot be told apart after saving.
     */
    public static final F1.d_2 customCarPhotoUri = O3.a_2.A("custom_car_photo_uri");
    public static final F1.d_2 underglow = new F1.d_2("underglow");
    public static final F1.d_2 underglowArgb = new F1.d_2("underglow_argb");
    public static final F1.d_2 headlightsOn = new F1.d_2("headlights_on");
    public static final F1.d_2 headlightColorArgb = new F1.d_2("headlight_color_argb");
    public static final F1.d_2 hazardLightsOn = new F1.d_2("hazard_lights_on");
    public static final F1.d_2 wheelStyle = O3.a_2.A("wheel_style");
    /**
     * false means no wheel color is set, whatever wheelColorArgb still holds.
     */
    public static final F1.d_2 hasWheelColor = new F1.d_2("has_wheel_color");
    /**
     * This key is written only while hasWheelColor is true, so a stale value can remain here.
     */
    public static final F1.d_2 wheelColorArgb = new F1.d_2("wheel_color_argb");
    public static final F1.d_2 brakeCaliperArgb = new F1.d_2("brake_caliper_argb");
    /**
     * NaN is never saved here, because SettingsSaveLambda writes 1.0 in its place.
     */
    public static final F1.d_2 carScale = new F1.d_2("car_scale");
    public static final F1.d_2 wheelSizeInch = new F1.d_2("wheel_size_inch");
    public static final F1.d_2 startupAnimation = new F1.d_2("startup_animation");
    public static final F1.d_2 welcomeName = O3.a_2.A("welcome_name");
    public static final F1.d_2 welcomeVolume = new F1.d_2("welcome_volume");
    public static final F1.d_2 welcomeVoice = new F1.d_2("welcome_voice");
    public static final F1.d_2 welcomeAudioPath = O3.a_2.A("welcome_audio_path");
    public static final F1.d_2 welcomeAudioLabel = O3.a_2.A("welcome_audio_label");
    public static final F1.d_2 speedBeepVolume = new F1.d_2("speed_beep_volume");
    public static final F1.d_2 speedAlertKmh = new F1.d_2("speed_alert_kmh");
    public static final F1.d_2 speedSource = O3.a_2.A("speed_source");
    public static final F1.d_2 defaultPlayerPackage = O3.a_2.A("default_player_package");
    public static final F1.d_2 autoBrightness = new F1.d_2("auto_brightness");
    public static final F1.d_2 dayBrightness = new F1.d_2("day_brightness");
    public static final F1.d_2 autoHeadlights = new F1.d_2("auto_headlights");
    public static final F1.d_2 autoTheme = new F1.d_2("auto_theme");
    public static final F1.d_2 dayThemeId = O3.a_2.A("day_theme_id");
    public static final F1.d_2 nightBrightness = new F1.d_2("night_brightness");
    public static final F1.d_2 obdConnectionKind = O3.a_2.A("obd_connection_kind");
    /**
     * A null address or name is saved as "" for both Bluetooth keys.
     */
    public static final F1.d_2 obdBtAddress = O3.a_2.A("obd_bt_address");
    public static final F1.d_2 obdBtName = O3.a_2.A("obd_bt_name");
    public static final F1.d_2 obdWifiHost = O3.a_2.A("obd_wifi_host");
    public static final F1.d_2 obdWifiPort = new F1.d_2("obd_wifi_port");
    public static final F1.d_2 obdAutoReconnect = new F1.d_2("obd_auto_reconnect");
    public static final F1.d_2 fuelType = O3.a_2.A("fuel_type");
    public static final F1.d_2 displacementLiters = new F1.d_2("displacement_liters");
    public static final F1.d_2 tankLiters = new F1.d_2("tank_liters");
    public static final F1.d_2 fuelPricePerLiter = new F1.d_2("fuel_price_per_liter");
    public static final F1.d_2 obdCalibrationPct = new F1.d_2("obd_calibration_pct");
    public static final F1.d_2 gpsCalibrationPct = new F1.d_2("gps_calibration_pct");
    public static final F1.d_2 batteryCorrectionV = new F1.d_2("battery_correction_v");
    public static final F1.d_2 engineTempAlertEnabled = new F1.d_2("engine_temp_alert_enabled");
    public static final F1.d_2 engineTempLimitC = new F1.d_2("engine_temp_limit_c");
    public static final F1.d_2 showHomeGauges = new F1.d_2("show_home_gauges");
    public static final F1.d_2 homeReadoutsWide = O3.a_2.A("home_readouts_wide");
    public static final F1.d_2 homeReadoutsTall = O3.a_2.A("home_readouts_tall");
    public static final F1.d_2 homeReadoutsLayouts = O3.a_2.A("home_readouts_layouts");
    public static final F1.d_2 extraShortcutsJson = O3.a_2.A("extra_shortcuts_json");
    public static final F1.d_2 homeSlotsJson = O3.a_2.A("home_slots_json");
    /**
     * A null wallpaper URI is saved as "".
     */
    public static final F1.d_2 customWallpaperUri = O3.a_2.A("custom_wallpaper_uri");
    public static final F1.d_2 nextTurnCard = new F1.d_2("next_turn_card");
    public static final F1.d_2 splitNavPackage = O3.a_2.A("split_nav_package");
    public static final F1.d_2 licenseKey = O3.a_2.A("license_key");
    public static final F1.d_2 isProUnlocked = new F1.d_2("is_pro_unlocked");

}
