/*
 * Builds the launcher screen inside a BoxWithConstraints: it picks a background by theme tier,
 * chooses one of three layouts from the available size, and overlays the welcome screen when the
 * state asks for it. The class is handed to the box as a three-argument function; that entry point
 * casts the composer and flags and forwards to the composable invoke, which reads only constructor
 * values and the box scope. Callbacks are forwarded unchanged to the chosen layout, while the two
 * state holders are wrapped in remembered setters for the two unscaled layouts and passed directly
 * to the scaled one.
 */
package app.launcher.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.car.CarBrand
import app.dashboard.CarTheme
import app.dashboard.defaultBackground
import app.dashboard.drawLayeredBitmap
import app.scaling.ScaledBox
import app.ui3.showWelcomeScreen
import app.ui3.themeBackground
import app.media.PlayerCommand
import kotlin.math.min

// Content of the launcher's BoxWithConstraints: background, the layout for the
// current screen size and the welcome overlay.
internal class LauncherContent(
    val tier: CarTheme,
    val uiState: LauncherUiState,
    val padding: Long,
    val onSelectFirst: (String) -> Unit,
    val onOpenMaps: () -> Unit,
    val onOpenWaze: () -> Unit,
    val onSelectSecond: (PlayerCommand) -> Unit,
    val onToggleA: () -> Unit,
    val onToggleB: () -> Unit,
    val onToggleC: () -> Unit,
    val onToggleD: () -> Unit,
    val onToggleE: () -> Unit,
    val onToggleF: () -> Unit,
    val onToggleG: () -> Unit,
    val onToggleH: () -> Unit,
    val onToggleI: () -> Unit,
    val onToggleJ: () -> Unit,
    val onToggleK: () -> Unit,
    val onToggleL: () -> Unit,
    val onDismiss: () -> Unit,
    val onSettings: () -> Unit,
    val layoutState: MutableState<Int?>,
    val dismissState: MutableState<Boolean>
) : Function3<Any?, Any?, Any?, Any?> {
    // ScaffoldContentLambda's BoxWithConstraints calls this content with its scope, the composer and the changed flags;
    // it runs the composable invoke below as the composable lambda it is.
    private val content: @Composable (BoxWithConstraintsScope) -> Unit = { scope -> invoke(scope) }

    /**
     * p2 must be a Composer and p3 an Int, or the casts throw ClassCastException; p1 is passed
     * through unchanged as the scope.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        (content as ComposableLambda).invoke(p1, p2 as Composer, p3 as Int)
        return Unit
    }

    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        // maxWidth and maxHeight are passed to computeLayout as plain dp floats.
        val layout = computeLayout(scope.maxWidth.value, scope.maxHeight.value)
        val pro = tier == CarTheme.PRO
        val settings = uiState.settings
        val saved = settings.carBrand
        // Non-PRO tiers always show CarBrand.CARRO whatever brand is saved; displayedBrand is used
        // only by the scaled layout.
        val displayedBrand = if (pro) saved else CarBrand.CARRO
        if (tier != CarTheme.PRO) {
            Box(Modifier.fillMaxSize().background(defaultBackground))
        } else {
            // padding's bits are reused as the packed Color value, here and again in the welcome
            // overlay.
            themeBackground(
                uiState.homeThemeId,
                Color(padding.toULong()),
                settings.backgroundMotion,
                settings.motionIntensity,
                settings.customWallpaperUri
            )
            // The layered bitmap is drawn over the theme background for every PRO layout except
            // COMPACT.
            if (layout != ScreenKind.COMPACT) {
                drawLayeredBitmap(padding, Modifier.fillMaxSize())
            }
        }
        // Branches follow the declaration order of ScreenKind.
        when (layout.ordinal) {
            0 -> {
                // Fits a 1024 x 600 design to the box and clamps the result to 1 through 2: at
                // 1280 x 720, min(1.25, 1.2) gives 1.2; at 800 x 480, 0.78 rises to 1.0; at 3000 x
                // 1500, 2.5 falls to 2.0.
                val scale = min(scope.maxWidth.value / 1024.0f, scope.maxHeight.value / 600.0f).coerceIn(1.0f, 2.0f)
                ScaledBox(scale) {
                    ScaledLauncherContent(
                        uiState,
                        tier,
                        displayedBrand,
                        padding,
                        scope,
                        scale,
                        onSelectFirst,
                        onOpenMaps,
                        onOpenWaze,
                        onSelectSecond,
                        onToggleA,
                        onToggleB,
                        onToggleC,
                        onToggleE,
                        onToggleF,
                        onToggleG,
                        onToggleH,
                        onToggleI,
                        onToggleJ,
                        onToggleK,
                        onToggleL,
                        onDismiss,
                        layoutState,
                        dismissState
                    )
                }
            }
            1 -> {
                // remember without keys keeps the first lambdas for this call site; they capture
                // the constructor's state holders, so every call writes to the same states.
                val onLayoutChange = remember { { visible: Int -> layoutState.value = visible } }
                val onDismissRequest = remember { { dismissState.value = true } }
                // Unlike ActionRow, HomeScreen is not given onToggleH; the scaled layout, in turn,
                // gets neither onToggleD nor the dismiss-request setter.
                HomeScreen(
                    uiState,
                    tier,
                    padding,
                    onSelectFirst,
                    onLayoutChange,
                    onOpenMaps,
                    onOpenWaze,
                    onSelectSecond,
                    onToggleA,
                    onToggleB,
                    onToggleC,
                    onToggleD,
                    onDismissRequest,
                    onToggleE,
                    onToggleF,
                    onToggleG,
                    onToggleI,
                    onToggleJ,
                    onToggleK,
                    onToggleL,
                    onDismiss
                )
            }
            2 -> {
                val onLayoutChange = remember { { visible: Int -> layoutState.value = visible } }
                val onDismissRequest = remember { { dismissState.value = true } }
                ActionRow(
                    uiState,
                    tier,
                    padding,
                    onSelectFirst,
                    onLayoutChange,
                    onOpenMaps,
                    onOpenWaze,
                    onSelectSecond,
                    onToggleA,
                    onToggleB,
                    onToggleC,
                    onToggleD,
                    onDismissRequest,
                    onToggleE,
                    onToggleF,
                    onToggleG,
                    onToggleH,
                    onToggleI,
                    onToggleJ,
                    onToggleK,
                    onToggleL,
                    onDismiss
                )
            }
        }
        // The overlay is composed last, so it draws above whichever layout was chosen; both list
        // arguments are passed empty.
        if (uiState.showWelcomeIntro) {
            showWelcomeScreen(
                uiState.selectedCar,
                settings.carPaintColorArgb,
                settings.customCarPhotoUri,
                settings.welcomeName,
                Color(padding.toULong()),
                settings,
                emptyList(),
                emptyList(),
                onSettings
            )
        }
    }
}
