/*
 * Builds the launcher's home screen in Compose as one column of sections: a header, navigation
 * pills, an optional automatic-headlights section, the car area, gauge cards, a shortcut carousel
 * and a bottom control bar. Each section reads the shared LauncherUiState and the plan tier and
 * reports taps through callbacks supplied by the caller. The tier decides what appears: Pro adds
 * the main menu row, the status panel and the status card, Free locks most pills and shows a
 * banner, and null (still loading) locks nothing and shows no Pro parts. The overload taking a
 * CarTheme and a packed colour converts both values and delegates to the tier-based screen.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DirectionsCar
import androidx.compose.material.icons.rounded.Map
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.AutoHeadlightsSection
import app.dashboard.BannerGeometry
import app.dashboard.CarTheme
import app.dashboard.CarStatusPanel
import app.dashboard.DrawCarPanel
import app.dashboard.HeroLayoutFactory
import app.dashboard.FreeTierBanner
import app.dashboard.PlanTier
import app.dashboard.ProBannerCard
import app.dashboard.ProBannerState
import app.car.LogoCenter
import app.car.ConnectionMode
import app.ui3.showBrandEmblem
import app.vehicle.theme.ThemeCatalog
import app.dashboard.isAutoHeadlightsVisible
import app.ui.BrandLogo
import app.ui.compose2.MainMenu
import app.ui3.VehiclePhoto
import app.media.PlayerCommand

/**
 * Used both as the gap between the home column's sections and as the gap between the gauge cards.
 */
val SectionSpacing = 10.dp
/**
 * Height of the navigation pills, also passed to the connectivity indicators so that the header
 * controls match them.
 */
val PillHeight = 48.dp
val SmallPillHeight = 40.dp

// ──────────────────────────────────────────────────────────────────────────────
// CAR CARD — hero image of the vehicle, tap opens the garage
// ──────────────────────────────────────────────────────────────────────────────
@Composable
fun CarCard(
    state: LauncherUiState,
    themeColor: Color,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The settings are read once here, and the live readings are taken from the state, so the
    // photo reflects both the user's customisation and the current speed, media and health.
    val settings = state.settings
    // Positional arguments must stay in this order, because only the car, the offsets, the click
    // handler and the modifier are passed by name.
    VehiclePhoto(
        state.vehicle,
        settings.carColorArgb,
        settings.customCarPhotoUri,
        settings.garagemViva,
        settings.garagemVivaChuva,
        settings.seatColorArgb,
        themeColor,
        state.mediaInfo,
        state.homeHealth,
        settings.wheelStyle,
        settings.wheelColorArgb,
        settings.brakeCaliperArgb,
        settings.underglowArgb,
        settings.headlightsOn,
        settings.carScale,
        settings.wheelSizeInch,
        settings.backgroundMotion,
        settings.carShadowStrength,
        state.displaySpeedKmh(),
        car = state.selectedCar,
        carOffsetXDp = settings.carOffsetXDp,
        carOffsetYDp = settings.carOffsetYDp,
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * Chooses what fills the centre of the home screen, with the car quick actions drawn on top of it,
 * and sizes the hero layout from the space it is given.
 */
@Composable
fun CarSection(
    state: LauncherUiState,
    tier: PlanTier?,
    themeColor: Color,
    onTapCar: () -> Unit,
    onToggleHeadlights: () -> Unit,
    onOpenMibeTor: () -> Unit,
    onOpenSettings: () -> Unit,
    modifier: Modifier
) {
    // The box exposes maxWidth and maxHeight, which the hero layout and the quick actions both
    // use, and it centres the chosen content.
    BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {
        // Pro with "Logo da marca" chosen for the centre: the car's brand emblem in place of the car.
        val car = state.selectedCar
        // The branches are checked in order. A Pro plan with LOGO and a car shows the emblem, and
        // any other Pro case shows the status panel, including LOGO with no car. A known tier with
        // no car gets the hero panel. Everything else gets CarCard, which covers a Free plan with
        // a car and the loading (null) tier. The hero layout is remembered against the box size,
        // so it is rebuilt only when the constraints change.
        if (tier == PlanTier.PRO && state.settings.logoCenter == LogoCenter.LOGO && car != null) showBrandEmblem(car.brand, themeColor, Modifier.fillMaxSize()) else
        // Pro: the car status panel (the hero with its readouts, the car's name and the scan and Pro buttons).
        if (tier == PlanTier.PRO) CarStatusPanel.showCarStatus(state, carThemeOf(tier), themeColor, onTapCar, onOpenMibeTor, onOpenSettings) else
        // Free without a car: the hero car panel with the ghost car; a free car keeps its card.
        if (tier != null && state.selectedCar == null) DrawCarPanel(state, themeColor, false, remember(maxWidth, maxHeight) { HeroLayoutFactory.createHeroLayout(maxWidth.value, maxHeight.value, 724f * 0.5605469f) }, onTapCar, onOpenMibeTor, onOpenSettings, {}, Modifier.fillMaxSize()) else
        CarCard(state, themeColor, onTapCar, Modifier.fillMaxSize())
        // Declared after the centre content inside the box, so it is drawn above it.
        CarQuickActions(tier, maxWidth, themeColor, onToggleHeadlights, onOpenMibeTor, onOpenSettings, state.headlightsOn)
    }
}

// ──────────────────────────────────────────────────────────────────────────────
// HOME SCREEN — header → nav pills → car → cards → shortcuts → controls
// ──────────────────────────────────────────────────────────────────────────────
@Composable
fun HomeScreen(
    state: LauncherUiState,
    tier: PlanTier?,
    themeColor: Color,
    onLaunchApp: (String) -> Unit,
    onLongClickSlot: (Int) -> Unit,
    onToggleWifi: () -> Unit,
    onToggleBluetooth: () -> Unit,
    onMediaAction: (PlayerCommand) -> Unit,
    onVolumeUp: () -> Unit,
    onVolumeDown: () -> Unit,
    onVoiceAssistant: () -> Unit,
    onToggleHeadlights: () -> Unit,
    onTapCar: () -> Unit,
    onToggleBrightness: () -> Unit,
    onOpenPlayer: () -> Unit,
    onOpenApps: () -> Unit,
    onOpenTrips: () -> Unit,
    onOpenGarage: () -> Unit,
    onOpenMibeTor: () -> Unit,
    onOpenThemes: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenDashboard: () -> Unit = onOpenMibeTor
) {
    // Every section shares these settings, so changing a margin or a toggle reflows the whole
    // column.
    val settings = state.settings
    // The same margin is applied on both sides so that the content stays horizontally centred.
    val sideMargin = settings.sideMarginDp.dp
    // The status-bar inset is applied before the fixed 10 dp top padding, so the content begins 10
    // dp below the status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(
                start = sideMargin,
                top = 10.dp,
                end = sideMargin,
                bottom = settings.bottomMarginDp.dp
            ),
        verticalArrangement = Arrangement.spacedBy(SectionSpacing)
    ) {
        // The header always comes first, on every tier.
        TopSection(state, tier, themeColor, onToggleWifi, onToggleBluetooth, onOpenSettings)

        // ── Navigation pills; all but "Viagens" are locked on Free ─────────
        // Pro: above them, the main menu's full grid (Garagem, Temas, Viagens, Pro), sized for the screen.
        val screen = LocalConfiguration.current
        // The Pro row (CarCardsContent): the status chips (OBD source, REC, the theme's pill), "Meu Carro" and "Viagens"
        // (the header shows the weather); then the main menu.
        if (tier == PlanTier.PRO) Row(verticalAlignment = Alignment.CenterVertically) {
            // Each callback is held in a remembered state that is overwritten on every
            // recomposition. The state object stays the same while its value is always the newest
            // callback.
            val onThemes = remember { mutableStateOf(onOpenThemes) }.apply { value = onOpenThemes }
            val onGarage = remember { mutableStateOf(onOpenGarage) }.apply { value = onOpenGarage }
            val onTrips = remember { mutableStateOf(onOpenTrips) }.apply { value = onOpenTrips }
            // The chips receive the theme name looked up from the home theme id, the accent as a
            // packed value, and whether telemetry is live or a trip is active.
            CarCardsContent(
                listOf(true), state.telemetry.hasSource, state.activeTrip != null, ThemeCatalog.findTheme(state.homeThemeId).name,
                themeColor.value.toLong(), state.telemetry.source == ConnectionMode.LIVE, onThemes, onGarage, onTrips, false, state.weather,
            ).invoke(this, 0, false)
            Spacer(Modifier.width(8.dp))
        // Takes weight(1f) of the Pro row, so the menu gets the width left after the chips and the
        // 8 dp spacer. Its size class comes from the screen's dp width and height.
        MainMenu(true, themeColor.value.toLong(), true, WindowSizing.sizeClassOf(screen.screenWidthDp.toFloat(), screen.screenHeightDp.toFloat()), onOpenSettings, onOpenGarage, onOpenThemes, onOpenTrips, Modifier.weight(1f), currentComposer, 0)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Every pill shares one weighted modifier, so the four split the row equally.
            val pillModifier = Modifier.weight(1f).height(PillHeight)
            // Only a FREE tier locks pills, so a null (loading) tier leaves them all open.
            val locked = tier == PlanTier.FREE
            NavPill(Icons.Rounded.DirectionsCar, "Meu Carro", themeColor, onOpenGarage, pillModifier, locked = locked)
            NavPill(Icons.Rounded.Palette, "Temas", themeColor, onOpenThemes, pillModifier, locked = locked)
            // Viagens is never locked, on any tier.
            NavPill(Icons.Rounded.Map, "Viagens", themeColor, onOpenTrips, pillModifier)
            NavPill(Icons.Rounded.Speed, "Vrum Scan", themeColor, onOpenMibeTor, pillModifier, locked = locked)
        }

        // The same visibility check appears again further down. The headlights section and
        // ProStatusCard never appear together.
        if (isAutoHeadlightsVisible(tier, settings.autoHeadlights)) {
            AutoHeadlightsSection(
                state,
                tier == PlanTier.PRO,
                themeColor,
                onOpenMibeTor,
                onOpenSettings,
                Modifier.fillMaxWidth()
            )
        }

        // The weight makes the car area take whatever height is left after the other sections have
        // been measured.
        CarSection(
            state,
            tier,
            themeColor,
            onTapCar,
            onToggleHeadlights,
            onOpenMibeTor,
            onOpenSettings,
            Modifier.weight(1f).fillMaxWidth()
        )

        // Cards share the height of the tallest one
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(SectionSpacing)
        ) {
            // When ProStatusCard is absent, the gauges fill the whole row. onOpenDashboard falls
            // back to onOpenMibeTor unless the caller passes its own.
            HomeGauges(state, tier, themeColor, onOpenMibeTor, onOpenSettings, Modifier.weight(1f).fillMaxHeight(), onOpenDashboard)
            // Shown only on Pro, and only when the automatic-headlights section above is hidden.
            if (tier == PlanTier.PRO && !isAutoHeadlightsVisible(tier, settings.autoHeadlights)) {
                ProStatusCard(state, tier, themeColor, onOpenMibeTor, Modifier.weight(1f).fillMaxHeight())
            }
        }

        ShortcutCarousel(state, themeColor, onLaunchApp, onLongClickSlot, onOpenApps)

        // The box supplies the available width, which the control bar uses to size itself.
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            BottomControlBar(
                state,
                themeColor,
                maxWidth,
                onVoiceAssistant,
                onVolumeDown,
                onVolumeUp,
                onMediaAction,
                onOpenPlayer,
                onOpenMibeTor,
                onToggleBrightness,
                onOpenSettings
            )
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
// PRO BANNER
// ──────────────────────────────────────────────────────────────────────────────
@Composable
fun ProBanner(bannerWidth: Float, bannerHeight: Float, onOpenPro: () -> Unit, modifier: Modifier) {
    // The density is read here so that the banner state can be rebuilt when it changes.
    val density = LocalDensity.current.density
    // Keyed on width, height and density, so the geometry and state are recomputed only when one
    // of those changes, not on every recomposition.
    val bannerState = remember(bannerWidth, bannerHeight, density) {
        // The geometry gets 40 more than the banner height. A 120 banner height, for example,
        // gives 160, with a fixed 330 as the third argument.
        val geometry = BannerGeometry.of(bannerWidth, 40.0f + bannerHeight, 330.0f)
        ProBannerState.create(geometry, bannerWidth, bannerHeight, density)
    }
    ProBannerCard(modifier, bannerState, {}, onOpenPro)
}

// ──────────────────────────────────────────────────────────────────────────────
// TOP SECTION — logo / free banner | clock | weather + connectivity
// ──────────────────────────────────────────────────────────────────────────────
@Composable
fun TopSection(
    state: LauncherUiState,
    tier: PlanTier?,
    themeColor: Color,
    onToggleWifi: () -> Unit,
    onToggleBluetooth: () -> Unit,
    onOpenSettings: () -> Unit
) {
    // Marking the row as a traversal group lets accessibility services walk the header's children
    // together before they move on to the next section.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { isTraversalGroup = true },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both side columns carry weight(1f), so after the clock is measured they split the
        // leftover width equally. This keeps the clock in the middle of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // "oculto" hides the logo
            if (state.settings.logoStyle != "oculto") {
                // Stored scales outside 0.7–1.4 are clamped, so 2.0 draws at 1.4 and 0.5 draws at
                // 0.7. graphicsLayer scales only the drawing, not the space the logo takes up in
                // layout.
                val logoScale = state.settings.logoScale.coerceIn(0.7f, 1.4f)
                BrandLogo(
                    Modifier.graphicsLayer {
                        scaleX = logoScale
                        scaleY = logoScale
                    },
                    0.0f
                )
            }
            if (tier == PlanTier.FREE) {
                // Passes whether the displayed speed is at most 10 km/h (12 km/h gives false) and
                // whether the screen is narrower than 600 dp (a 480 dp width gives true).
                FreeTierBanner(
                    state.displaySpeedKmh() <= 10,
                    onOpenSettings,
                    null,
                    LocalConfiguration.current.screenWidthDp < 600
                )
            }
        }

        // Merging descendants lets accessibility read the clock as a single node.
        ClockText(state.settings.use24HourClock, 40.sp, Modifier.semantics(mergeDescendants = true) {})

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The weather badge is shown only when the setting allows it. The connectivity
            // indicators below are always shown.
            if (state.settings.showWeather) {
                WeatherBadge(state.weather)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Uses PillHeight so that these toggles line up with the navigation pills.
                ConnectivityIndicators(state, themeColor, PillHeight, onToggleWifi, onToggleBluetooth)
            }
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
// SHORTCUT CAROUSEL
// ──────────────────────────────────────────────────────────────────────────────
@Composable
fun ShortcutCarousel(
    state: LauncherUiState,
    themeColor: Color,
    onLaunchApp: (String) -> Unit,
    onLongClickSlot: (Int) -> Unit,
    onOpenApps: () -> Unit
) {
    // Supplies the measured width, which lets the carousel work out how many shortcut slots fit.
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        DashboardCarouselWithPlus(state, themeColor, maxWidth, onLaunchApp, onLongClickSlot, onOpenApps)
    }
}

/**
 * The home's sections as LauncherContent, ActionRow and VehicleScreen call them: the plan as a [CarTheme] (LOADING while
 * the settings are unread: no locks and no Pro parts) and the accent as a packed Color.
 */
@Composable
fun HomeScreen(
    state: LauncherUiState,
    theme: CarTheme,
    accentColor: Long,
    onLaunchApp: (String) -> Unit,
    onLongClickSlot: (Int) -> Unit,
    onToggleWifi: () -> Unit,
    onToggleBluetooth: () -> Unit,
    onMediaAction: (PlayerCommand) -> Unit,
    onVolumeUp: () -> Unit,
    onVolumeDown: () -> Unit,
    onVoiceAssistant: () -> Unit,
    onToggleHeadlights: () -> Unit,
    onTapCar: () -> Unit,
    onToggleBrightness: () -> Unit,
    onOpenPlayer: () -> Unit,
    onOpenApps: () -> Unit,
    onOpenTrips: () -> Unit,
    onOpenGarage: () -> Unit,
    onOpenMibeTor: () -> Unit,
    onOpenThemes: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenDashboard: () -> Unit = onOpenMibeTor
) = HomeScreen(
    state,
    planTierOf(theme),
    Color(accentColor.toULong()),
    onLaunchApp, onLongClickSlot, onToggleWifi, onToggleBluetooth, onMediaAction, onVolumeUp, onVolumeDown, onVoiceAssistant,
    onToggleHeadlights, onTapCar, onToggleBrightness, onOpenPlayer, onOpenApps, onOpenTrips, onOpenGarage, onOpenMibeTor,
    onOpenThemes, onOpenSettings, onOpenDashboard
)

/** The plan as the sections read it: unknown (null) while loading, else free or Pro. */
fun planTierOf(theme: CarTheme): PlanTier? = when (theme) {
    // LOADING maps to null, which the sections treat as "lock nothing and show no Pro parts" until
    // the settings have been read.
    CarTheme.LOADING -> null
    CarTheme.FREE -> PlanTier.FREE
    // Only PRO maps to a tier that unlocks the Pro-only sections.
    CarTheme.PRO -> PlanTier.PRO
}
