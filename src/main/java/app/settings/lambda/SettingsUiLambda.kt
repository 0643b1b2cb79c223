/*
 * Packs many unrelated one-argument callbacks into one function object. The kind integer picks a
 * branch, first and second hold that branch's captured values, and the argument is cast to the
 * type the branch expects. Branches report download progress, filter package names, draw a car
 * diagram with fault highlighting, fill lazy grids and lists, clamp wheel and scale settings, set
 * accessibility semantics, rewrite readout slot layouts, update shortcut JSON, record layout
 * anchors, start audio import, handle video player lifecycle and start Koin. Nothing is kept
 * between calls, and a kind that does not match the captured types fails at the first cast.
 */
package app.settings.lambda

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.license2.AudioUriImportLauncher
import app.callback.ProgressCallback
import app.car.CarColors
import app.car.MibeTorSelection
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.TelemetrySnapshot
import app.car.WheelStyle
import app.mibetor.ui.MibeTorUiState
import app.mibetor.ui.ContentTypeLambda
import app.mibetor.ui.FlagUpdateAction
import app.chapters.ChapterKeyLambda
import app.configurator.CarSetup
import app.configurator.GarageUiState
import app.configurator.ItemContentLambda
import app.content.ListContentLambda
import app.dashboard.Anchor
import app.dashboard.GiroText
import app.dashboard.ReadoutPick
import app.dashboard.SensorDisplay
import app.effects.LifecycleDisposeResult
import app.launcher.ui.MultiLambda
import app.launcher.ui.MusicAppsConfig
import app.launcher.ui.TripFormat
import app.launcher.ui.TripSummary
import app.mapping.MetricKeyLambda
import app.media.DexUtils
import app.media.KeySelectorLambda
import app.observers.PlayerLifecycleObserver
import app.readout.Metric
import app.theme.AppColors
import app.tutorial.PlayerState
import app.tutorial.TutorialChapters
import app.tutorial.chapters
import app.tutorial.VideoPlayer
import app.ui.compose2.ItemKeyLambda
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.launch
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module

/**
 * Lambdas agrupadas numa só classe; `kind` escolhe qual corpo executa.
 */
class SettingsUiLambda(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? = when (kind) {
        // Passes the argument, read as a byte count, to the progress callback together with the
        // manifest's total size, and returns Unit.
        0 -> {
            (first as ProgressCallback).invoke(it as Long, (second as UpdateManifest).sizeBytes)
            Unit
        }
        1 -> {
            // True only when the name differs from first, is not in the set second, and starts
            // with none of the listed prefixes. Inside none, it is each prefix, not the argument,
            // so a name with a listed prefix is rejected even when it is missing from the set.
            val f = it as String
            f != (first as String) && f !in (second as Set<String>) && DexUtils.PACKAGE_PREFIXES.none { f.startsWith(it) }
        }
        2 -> {
            val scope = it as DrawScope
            with(scope) {
                // Every position and size is a fraction of the canvas, so the diagram scales with
                // the draw area.
                val width = size.width
                val height = size.height
                // contorno do carro
                drawRoundRect(
                    color = AppColors.neutral,
                    topLeft = Offset(0.12f * width, height * 0.16f),
                    size = Size(0.76f * width, 0.68f * height),
                    cornerRadius = CornerRadius(32.dp.toPx(), 32.dp.toPx()),
                    style = Stroke(width = 2.dp.toPx()),
                )
                // All region boxes share one height, 30% of the canvas, and this value is also the
                // motor box's y. On a 200x100 canvas each box is 32x30 px and the motor box starts
                // at (120, 30).
                val boxHeight = 0.3f * height
                val sideY = 0.24f * height
                val regions = listOf(
                    MibeTorSelection.MOTOR to Offset(0.6f * width, boxHeight),
                    MibeTorSelection.ARREFECIMENTO to Offset(0.74f * width, sideY),
                    MibeTorSelection.ADMISSAO to Offset(0.45f * width, height * 0.35f),
                    MibeTorSelection.ELETRICO to Offset(0.22f * width, sideY),
                    MibeTorSelection.ALIMENTACAO to Offset(0.18f * width, height * 0.36f),
                )
                for ((region, offset) in regions) {
                    val sel = region == (first as MibeTorSelection)
                    // A region with any reported fault is drawn in the alert color even when it is
                    // selected. Selection only picks the accent color when the region has no
                    // fault.
                    val color = when {
                        (second as MibeTorUiState).dtcs.any { fault -> fault.region == region } -> AppColors.alert
                        sel -> AppColors.accent
                        else -> AppColors.neutral
                    }
                    val boxWidth = width * 0.16f
                    // The translucent fill is drawn first, at alpha 0.35 when selected and 0.15
                    // otherwise. The full-color outline goes on top and is thicker for the
                    // selected region.
                    drawRoundRect(
                        color = color.copy(alpha = if (sel) 0.35f else 0.15f),
                        topLeft = offset,
                        size = Size(boxWidth, boxHeight),
                        cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx()),
                    )
                    drawRoundRect(
                        color = color,
                        topLeft = offset,
                        size = Size(boxWidth, boxHeight),
                        cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx()),
                        style = Stroke(width = if (sel) 2.5.dp.toPx() else 1.dp.toPx()),
                    )
                }
            }
            Unit
        }
        3 -> {
            val scope = it as LazyGridScope
            val s = first as GarageUiState
            val items = s.filteredCars
            val sel = second as MutableState<GarageCar?>
            // Keys and content types come from the filtered car list captured here. Each item gets
            // the garage state and the selected-car state.
            scope.items(
                count = items.size,
                key = ItemKeyLambda(KeySelectorLambda(15), 5, items),
                contentType = ContentTypeLambda(items, 5),
                itemContent = composableLambda(699646206, ItemContentLambda(items, s, sel, 0), true),
            )
            Unit
        }
        4 -> {
            val size = it as Float
            val style = (first as MutableState<WheelStyle>).value
            val wheelInch = second as MutableIntState
            // leitura sem uso do valor atual
            wheelInch.intValue
            // Rounds the slider value and clamps it to 14..20 inches: 13.4 becomes 14, 17.5
            // becomes 18 and 22 becomes 20.
            wheelInch.intValue = Math.round(size).coerceIn(14, 20)
            Unit
        }
        5 -> {
            val ui = it as DrivingSettings
            val car = (first as GarageCar).carId

            val s = second as CarSetup
            val paint = s.paintArgb
            val wheelPx = s.wheelInch.coerceIn(14, 20)
            val sc = s.scale
            // A NaN scale falls back to 1, and other values are clamped to 0.6..1.6, so 2.0
            // becomes 1.6.
            val newScale = if (sc.isNaN()) 1f else sc.coerceIn(0.6f, 1.6f)
            // leitura sem uso da paleta
            CarColors.palette
            val lightSetup = s
            // Copies the setup into the settings for this car and clears the nickname. The wheel
            // color keeps its low 24 bits with alpha forced to full, so 0x00112233 becomes
            // 0xFF112233, and a null wheel color stays null.
            ui.copy(carId = car, paintArgb = paint, carNickname = null, wheelStyle = s.wheelStyle,
                seatColorArgb = s.seatColorArgb, scaleFloat = newScale, wheelInch = wheelPx, windowTint = s.windowTint,
                wheelColorArgb = lightSetup.wheelColorArgb?.let { 0xFFFFFF.toLong() and it or 0xFF000000L })
        }
        6 -> {
            val semantics = it as SemanticsPropertyReceiver
            // Marks the node as a button and sends the accessibility click, labelled with first,
            // to an action built on the captured mutable state.
            semantics.role = Role.Button
            val action = FlagUpdateAction(second as MutableState<*>, 20)
            semantics.onClick(label = first as String, action = action as () -> Boolean)
            Unit
        }
        7 -> {
            val scope = it as SemanticsPropertyReceiver
            // leitura sem uso do locale
            SensorDisplay.locale
            // The description is the economy readout's label followed by the trip average.
            val g = SensorDisplay.readout(Metric.ECONOMY, first as TelemetrySnapshot, 0)
            GiroText.locale
            val rawAvg = TripFormat.averageConsumption(second as TripSummary)
            // The average text may use a comma as the decimal separator, so it is normalized
            // before parsing. Only the check uses the parsed value; the comma text itself is still
            // what gets described.
            val parsed = rawAvg.replace(',', '.').toDoubleOrNull()
            val trip = if (parsed != null) {
                // Only exactly 1.0 takes the singular unit: "1,0" gives quilômetro and "12,5"
                // gives quilômetros. Text that cannot be parsed gives the no-data phrase.
                val unit = if (parsed == 1.0) "quilômetro" else "quilômetros"
                GiroText.describe("M\u00e9dia do trajeto", rawAvg, "$unit por litro")
            } else {
                "M\u00e9dia do trajeto, sem dado"
            }
            scope.contentDescription = "${g.label}. $trip"
            Unit
        }
        8 -> {
            val settings = it as DrivingSettings
            val target = first as ReadoutPick
            val screen = target.screen
            val chosen = second as Metric
            var saved = screen.savedValue(settings)
            val slots = screen.slots
            val slot = target.slot
            // If the slot index is out of range, saved is left as read and only the write-back
            // below runs.
            if (slot >= 0 && slot < slots.defaults.size) {
                val current = slots.resolve(saved, target.variant)
                // If the slot already shows the chosen metric, nothing changes.
                if (current[slot] != chosen) {
                    val updated = slots.parse(saved).toMutableList()
                    val previousIndex = current.indexOf(chosen)
                    // a métrica escolhida já ocupava outro slot: troca de lugar com a atual
                    if (previousIndex >= 0 && previousIndex != slot) {
                        // Example, where parse gives the same list as current: current is [A,B,C],
                        // slot 0, chosen C. C was at index 2, so updated becomes [C,B,A].
                        updated[previousIndex] = current[slot]
                    }
                    updated[slot] = chosen
                    // The slots are stored as keys joined with semicolons.
                    saved = updated.joinToString(";", transform = MetricKeyLambda(18))
                }
            }
            // The first two screen ordinals have their own fields. Any other screen keeps
            // name=value entries in one pipe-separated string: its old entry and blank entries are
            // dropped and the new entry is appended. For example, updating A to z in "A=x|B=y"
            // gives "B=y|A=z".
            when (screen.ordinal) {
                0 -> settings.copy(homeReadoutsWide = saved)
                1 -> settings.copy(homeReadoutsTall = saved)
                else -> {
                    val key = screen.name
                    val kept = settings.homeReadoutsLayouts.split("|")
                        .filter { entry -> !entry.isBlank() && !entry.startsWith(key + "=") }
                    settings.copy(homeReadoutsLayouts = (kept + (key + "=" + saved)).joinToString("|"))
                }
            }
        }
        9 -> {
            val shortcuts = it as DrivingSettings
            // leitura sem uso da lista de apps
            MusicAppsConfig.knownApps
            val key = first as String
            val packages = second as List<String>
            // The key must be a canonical integer from 0 to 4. "3" passes, while "03" fails the
            // round-trip string check and "5" fails the range.
            val ok = key.toIntOrNull()?.let { i -> i in 0..4 && i.toString() == key } == true
            // The settings come back unchanged unless pro is unlocked and the key is valid.
            if (shortcuts.isProUnlocked && ok) {
                shortcuts.copy(extraShortcutsJson = MusicAppsConfig.updateJsonArray(shortcuts.extraShortcutsJson, key, packages))
            } else {
                shortcuts
            }
        }
        10 -> {
            // Stores the measured size and the root-relative top-left corner in the first array
            // slot, replacing any earlier anchor, and then runs the callback.
            val lc = it as LayoutCoordinates
            (first as Array<Anchor?>)[0] = Anchor(lc.size.width, lc.size.height, lc.localToRoot(Offset.Zero))
            (second as () -> Unit)()
            Unit
        }
        11 -> {
            val scope = it as LazyGridScope
            val keys = MultiLambda(7)
            val items = first as List<*>
            scope.items(
                count = items.size,
                key = ItemKeyLambda(keys, 9, items),
                contentType = ContentTypeLambda(items, 9),
                itemContent = composableLambda(699646206, ListContentLambda(items, second as (Any?) -> Unit, 0), true),
            )
            Unit
        }
        12 -> {
            // A null uri does nothing. Otherwise the import runs in the view model's scope, so it
            // is cancelled when the view model is cleared. A null context throws at the non-null
            // assertion.
            val uri = it as Uri?
            if (uri != null) {
                val context = (second as Context?)!!
                val vm = first as SettingsViewModel
                vm.viewModelScope.launch(block = AudioUriImportLauncher(context, uri, vm, null))
            }
            Unit
        }
        13 -> {
            val scope = it as LazyListScope
            val keys = MultiLambda(13)
            val items = first as ArrayList<*>
            // Keys and content types come from the captured list, and the nullable string state is
            // handed to each item.
            scope.items(
                count = items.size,
                key = ItemKeyLambda(keys, 12, items),
                contentType = ContentTypeLambda(items, 4),
                itemContent = composableLambda(-632812321, ListContentLambda(items, second as MutableState<String?>, 1), true),
            )
            Unit
        }
        14 -> {
            it as DisposableEffectScope
            val player = second as VideoPlayer
            // Adds a lifecycle observer for the player and returns a result carrying the owner,
            // the observer and the player as the effect's disposal result.
            val observer = PlayerLifecycleObserver(1, player)
            val owner = first as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            LifecycleDisposeResult(owner, observer, player, 1)
        }
        15 -> {
            val u = it as String
            val player = second as MutableState<String>
            val currentUri = player.value
            // Picking the URI that is already current only reloads, and only when the player is
            // OFFLINE or ERROR and has a stored URI. A different URI just replaces the state
            // value.
            if (u == currentUri) {
                val vm = first as VideoPlayer
                if (vm.state == PlayerState.OFFLINE || vm.state == PlayerState.ERROR) vm.videoUri?.let { uN -> vm.load(uN) }
            } else {
                player.value = u
            }
            Unit
        }
        16 -> {
            val scope = it as LazyListScope
            // Items come from the static tutorial chapter list, not from first. first is a string
            // passed to every item along with the callback in second.
            val items = TutorialChapters.chapters
            scope.items(
                count = items.size,
                key = ItemKeyLambda(ChapterKeyLambda(22), 13, items),
                contentType = ContentTypeLambda(items, 11),
                itemContent = composableLambda(-1091073711, ItemContentLambda(items, first as String, second as (Any?) -> Unit, 3), true),
            )
            Unit
        }
        else -> {
            // Any kind not listed above lands here. The Koin logger level is set before modules
            // load, so module loading logs at that level. The branch returns the result of the
            // modules call.
            val exceptions = second as List<*>
            val s = first as Level
            (it as KoinApplication).printLogger(s)
            it.modules(exceptions as List<Module>)
        }
    }
}
