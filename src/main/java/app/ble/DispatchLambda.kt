/*
 * Packs many unrelated one-argument callbacks into a single Function1: each instance carries a
 * kind code and a captured target, and invoke casts both its argument and the target to the types
 * that kind expects. The branches cover a blocking BLE characteristic write, parsing of text lines
 * into records or shared refs, copy-transformers over DrivingSettings, Compose semantics,
 * graphics-layer and draw-scope drawing, and Koin startup. A kind paired with a target or argument
 * of the wrong runtime type throws ClassCastException at the cast. The BLE write branch depends on
 * GattCallbackForwarder to release the connection's write latch and set its started flag.
 */
package app.ble

import app.obd.MibeTorRepository

import app.car.MibeTorFilter
import app.car.ComposeSource
import app.car.DrivingSettings
import app.car.LauncherEvent
import app.car.LogoCenter
import app.car.ConnectionType
import app.car.ObdDeviceItem
import app.car.ShiftHint
import app.car.ButtonStyle
import app.car.WheelMath

import app.vehicle.EngineStart
import app.vehicle.theme.ThemeCatalog

import app.appearance.ThemeLook

import app.mibetor.ui.cardPadding
import app.car.AdapterTestStep
import app.car.ShiftDirection
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State

import app.ui3.PatternGrid
import app.ui3.cells
import app.ui3.dimension
import app.ui3.FeedbackPlayer
import app.ui3.SavedPathLabel
import app.ui3.imageSizes

import app.dashboard.ProCtaButtons
import app.dashboard.GhostCarData

import app.media.PlaybackState3

import app.playback.Canvas2

import app.license2.LicenseValid

import app.di.CoreModule
import app.di.FeatureModule

import app.modules.AppModule

import app.ui.lazy.DisposeHandler

import br.app.vrum.launcher.MainActivity
import br.app.vrum.launcher.VrumApp
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication

/**
 * Single-argument callback whose behaviour is selected by [kind];
 * [target] is the captured value the selected branch works on.
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
) : Function1<Any?, Any?> {
    /**
     * The when expression's value is the callback result; any kind not matched by an explicit
     * branch, including negative ones, falls through to the Koin setup in else.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val bytes = p1 as ByteArray
            val conn = target as BleConnection
            val gatt = conn.gatt
            val characteristic = conn.characteristic
            // Returns false without writing when there is no GATT handle or characteristic, or
            // when isStreamOpen reports true for the connection's input stream.
            if (gatt == null || characteristic == null || conn.isStreamOpen(conn.inputStream)) {
                false
            } else {
                // Uses write-without-response when the characteristic advertises that property
                // bit, and otherwise the default write with response.
                val writeType = if ((characteristic.properties and
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                } else {
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                }
                // A fresh latch and a cleared flag must be in place before the write is issued,
                // because onCharacteristicWrite counts down whichever latch is current and sets
                // started from its status; an already-released latch would let the await below
                // return at once.
                conn.writeLatch = CountDownLatch(1)
                conn.started.set(false)
                // From API 33 the write overload takes the value and write type and returns an int
                // status; below that, the type and value are set on the characteristic and the
                // boolean overload is called.
                val api33 = android.os.Build.VERSION.SDK_INT >= 33
                val ok = if (api33) {
                    gatt.writeCharacteristic(characteristic, bytes, writeType) ==
                        BluetoothGatt.GATT_SUCCESS
                } else {
                    @Suppress("DEPRECATION")
                    characteristic.writeType = writeType
                    @Suppress("DEPRECATION")
                    if (characteristic.setValue(bytes)) {
                        @Suppress("DEPRECATION")
                        gatt.writeCharacteristic(characteristic)
                    } else {
                        false
                    }
                }
                // True only when the write was accepted, a callback arrived within 5000 ms, and
                // that callback reported GATT_SUCCESS; a disconnect also releases the latch, but
                // started then stays false. The calling thread blocks for up to five seconds.
                ok && conn.writeLatch.await(5000, TimeUnit.MILLISECONDS) && conn.started.get()
            }
        }
        1 -> {
            val values = p1 as List<*>
            @Suppress("UNCHECKED_CAST")
            (target as MibeTorRepository).liveSensors.value = values as List<AdapterTestStep>
            Unit
        }
        2 -> {
            val line = p1 as String
            // A "seen=" line stores its numeric suffix in the shared ref and yields null, for
            // example "seen=1700" gives 1700L and "seen=x" gives null; every other line is parsed
            // as a record.
            if (line.startsWith("seen=")) {
                val parsed = line.substringAfter("seen=").toLongOrNull()
                (target as Ref.ObjectRef<Long?>).element = parsed
                null
            } else {
                // A record needs exactly five semicolon-separated fields, and an unparseable start
                // time drops it; other bad fields become null, except coolant, which becomes 0.
                // For example "1000;2.5;12.1;800;x" gives startedAtMillis 1000, cpuSeconds 2.5,
                // startVoltage 12.1, startRpm 800 and coolant 0.
                val parts = line.split(';')
                if (parts.size == 5) {
                    val started = parts[0].toLongOrNull()
                    if (started != null) EngineStart(
                        startedAtMillis = started,
                        cpuSeconds = parts[1].toFloatOrNull(),
                        startVoltage = parts[2].toFloatOrNull(),
                        startRpm = parts[3].toLongOrNull(),
                        startCoolantCelsius = parts[4].toIntOrNull() ?: 0,
                    ) else null
                } else null
            }
        }
        3 -> {
            val line = p1 as String
            // A "km=" line writes its value into the DoubleRef, or 0.0 if it is not a number, and
            // yields null; other lines yield their trimmed float or null, so " 3.5 " gives 3.5f.
            if (line.startsWith("km=")) {
                val km = line.substringAfter("km=").toDoubleOrNull() ?: 0.0
                (target as Ref.DoubleRef).element = km
                null
            } else {
                line.trim().toFloatOrNull()
            }
        }
        4 -> {
            val map = p1 as Map<*, *>
            (target as Canvas2).publish(map, PlaybackState3.PAUSED)
        }
        5 -> {
            val nanos = p1 as Long
            val timeline = target as MutableLongState
            // The stored value comes from the monotonic System.nanoTime clock converted to
            // milliseconds, not from the frame argument.
            val nowMs = System.nanoTime() / 1_000_000L
            val width = cardPadding
            timeline.longValue = nowMs
            Unit
        }
        6 -> {
            val type = p1 as ConnectionType
            (target as MibeTorViewModel).requestScan(type, null)
            Unit
        }
        7 -> {
            val s = p1 as DrivingSettings
            val dev = target as ObdDeviceItem
            // Returns a new settings copy bound to the picked device's address and name; the input
            // settings are left unchanged.
            s.copy(deviceAddress = dev.address, deviceName = dev.name)
        }
        8 -> {
            val s = p1 as DrivingSettings
            s.copy(scanFilter = target as MibeTorFilter)
        }
        9 -> {
            val scope = p1 as SemanticsPropertyReceiver
            // A null score yields the no-data description; otherwise the text includes the score
            // out of 100.
            val score = target as Int?
            val desc = if (score == null) "Pontuação eco ainda sem dados"
                else "Pontuação eco ${score} de 100"
            scope.contentDescription = desc
            Unit
        }
        10 -> {
            val scope = p1 as SemanticsPropertyReceiver
            val hint = target as ShiftHint
            // Exhaustive over both shift directions, with the target gear number placed in the
            // spoken text.
            val text = when (hint.direction) {
                ShiftDirection.UP -> "Suba para a ${hint.targetGear}ª marcha"
                ShiftDirection.DOWN -> "Reduza para a ${hint.targetGear}ª marcha"
            }
            scope.contentDescription = text
            Unit
        }
        11 -> {
            val packedDims = p1 as IntSize
            // Picks the first imageSizes entry that is at least the larger side; non-positive
            // sizes such as 0x0 give 144, and a side larger than every entry gives 384.
            val largestCap = max(packedDims.width, packedDims.height)
            val chosen = if (largestCap <= 0) 144
            else imageSizes.firstOrNull { it >= largestCap } ?: 384
            (target as MutableIntState).intValue = chosen
            Unit
        }
        12 -> {
            val scope = p1 as DrawScope
            // Cell size is the shorter side divided by the dimension plus 8, which leaves a margin
            // of four cells on each side of the centred grid. For example, a 240 px canvas with
            // dimension 22 gives 8 px cells, a 176 px grid and a 32 px offset on each side.
            val pixel = scope.size.minDimension / ((target as PatternGrid).dimension + 8)
            val totalW = pixel * (target as PatternGrid).dimension
            val totalH = pixel * (target as PatternGrid).dimension
            val matrix = target as PatternGrid
            var topLeft = Offset((scope.size.width - totalW) / 2f, (scope.size.height - totalH) / 2f)
            // Each dot is half a pixel larger than its cell, so neighbouring filled cells overlap
            // slightly.
            val dotSize = Size(0.5f + pixel, 0.5f + pixel)
            val grid = matrix.dimension
            repeat(grid) { row ->
                repeat(grid) { col ->
                    if (matrix.cells[row * grid + col]) {
                        val off = Offset(topLeft.x + col * pixel, topLeft.y + row * pixel)
                        scope.drawRect(
                            color = Color(0xFF0F172A),
                            topLeft = off,
                            size = dotSize,
                        )
                    }
                }
            }
            Unit
        }
        13 -> {
            val layer = p1 as GraphicsLayerScope
            // The state's value must be a Number; it becomes the layer's alpha on every read.
            layer.alpha = ((target as State<*>).value as Number).toFloat()
            Unit
        }
        14 -> {
            val s = p1 as DrivingSettings
            val custom = target as Long?
            s.copy(wheelColorArgb = custom)
        }
        15 -> {
            val s = p1 as DrivingSettings
            val preset = target as LauncherEvent
            // Switching into FABRICA from another style resets the size to 17; otherwise the
            // current size is clamped to 14..20, so 22 becomes 20.
            val previousPreset = s.wheelStyle
            s.copy(
                wheelStyle = preset,
                wheelSizeInch = if (preset == LauncherEvent.FABRICA && previousPreset != LauncherEvent.FABRICA) 17
                    else s.wheelSizeInch.coerceIn(14, 20),
            )
        }
        16 -> {
            val scope = p1 as DrawScope
            val data = target as GhostCarData
            val meta = data.meta
            // The image's metadata size is fitted into the draw area, then the offset and scaled
            // size are rounded to whole pixels. data.image must be loaded, or the !! assertion
            // throws.
            val fit = WheelMath.fitInside(
                contentW = meta.width.toFloat(),
                contentH = meta.height.toFloat(),
                boxW = scope.size.width,
                boxH = scope.size.height,
            )
            val dst = IntOffset(fit.offsetX.roundToInt(), fit.offsetY.roundToInt())
            val extent = IntSize(
                (meta.width * fit.scale).roundToInt(),
                (meta.height * fit.scale).roundToInt(),
            )
            scope.drawImage(image = data.image!!, dstOffset = dst, dstSize = extent)
            Unit
        }
        17 -> {
            val scope = p1 as DrawScope
            val glowState = target as State<*>?
            val glow = if (glowState != null) (glowState.value as Number).toFloat() else 0.3f
            val pulseColor = ProCtaButtons.accentColor.copy(alpha = glow)
            val pad = with(scope) { ProCtaButtons.iconPadding.toPx() }
            // The rounded rectangle extends pad beyond every edge, and its corner radius is the
            // button's radius plus pad.
            val origin = Offset(-pad, -pad)
            scope.drawRoundRect(
                color = pulseColor,
                topLeft = origin,
                size = Size(scope.size.width + pad * 2f, scope.size.height + pad * 2f),
                cornerRadius = (with(scope) { ProCtaButtons.cornerRadius.toPx() } + pad).let { CornerRadius(it, it) },
            )
            Unit
        }
        18 -> {
            val s = p1 as DrivingSettings
            // Stores the validated key and turns the license on in the same copy.
            s.copy(licenseKey = (target as LicenseValid).key, licenseEnabled = true)
        }
        19 -> {
            p1 as DisposableEffectScope
            // Returns a DisposeHandler built with code 9 around the player as this effect's
            // result.
            DisposeHandler(9, target as FeedbackPlayer)
        }
        20 -> {
            val s = p1 as DrivingSettings
            s.copy(media = target as ComposeSource)
        }
        21 -> {
            val s = p1 as DrivingSettings
            val label = target as SavedPathLabel
            // Both path and label come from the same saved entry, so they change together.
            s.copy(
                statusPath = label.path,
                statusLabel = label.label,
            )
        }
        22 -> {
            val settings = p1 as DrivingSettings
            val look = target as ThemeLook
            // The theme is looked up by id. Its ARGB Int is widened to Long and masked to 32 bits,
            // so an opaque colour such as 0xFF112233 is stored as the positive value 0xFF112233
            // and not sign-extended to a negative number.
            val theme = ThemeCatalog.findTheme(look.themeId)
            settings.copy(
                themeId = look.themeId,
                primaryColorArgb = theme.primaryColor.toArgb().toLong() and 0xFFFF_FFFFL,
                speedButtonStyle = look.buttonStyle,
                customWallpaperSecondary = look.wallpaperSecondary,
                customWallpaperScrim = look.wallpaperScrim,
            )
        }
        23 -> {
            val s = p1 as DrivingSettings
            s.copy(logoCenter = target as LogoCenter)
        }
        24 -> {
            val s = p1 as DrivingSettings
            s.copy(speedButtonStyle = target as ButtonStyle)
        }
        25 -> {
            p1 as Boolean
            // The safe cast and the null-safe chain mean nothing happens when the application is
            // not a VrumApp or nowPlaying is null.
            val app = (target as MainActivity).application as? VrumApp
            app?.nowPlaying?.refreshHeadUnitService()
            Unit
        }
        else -> {
            val koin = p1 as KoinApplication
            val app = target as VrumApp
            // Configures the Koin application with its Android logger and this application as
            // context, then registers the app, core and feature modules.
            koin.androidLogger()
            koin.androidContext(app)
            koin.modules(
                AppModule.appModule,
                CoreModule.coreModule,
                FeatureModule.featureModule,
            )
            Unit
        }
    }
}
