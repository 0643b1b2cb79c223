/*
 * Picks one of four full-screen dashboard arrangements from the layout mode and composes gauges,
 * the vehicle photo and, in the fallback branch, a large speed readout over a sensor strip. Each
 * branch measures its own area with BoxWithConstraints and derives a gauge scale from the
 * available height, clamped to 1..2.2. The three gauge layouts get their item list from
 * GaugeUtils.buildSeries and address gauge slots by index into it. Every branch passes the same
 * saved settings and state flags to CarImages.vehiclePhoto; item clicks go to the gauge slots or
 * the sensor strip, and map clicks go to the photo.
 */
package app.launcher.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import app.contract.LayoutMode
import app.contract.MetricSet
import app.dashboard.GaugeSizing
import app.dashboard.GaugeUtils
import app.dashboard.InstrumentPanels
import app.dashboard.SensorDisplay
import app.dashboard.SpeedCardLayout
import app.ui3.CarImages
import app.widgets.Dividers
import app.widgets.SensorStrip
import kotlin.math.max

/**
 * Stateless: everything shown comes from state, layoutMode, accentColor and the layout
 * constraints, and both callbacks are forwarded unchanged to the child composables.
 */
@Composable
internal fun ScanScreenContent(
    state: LauncherUiState,
    layoutMode: LayoutMode,
    accentColor: Color,
    onItemClick: () -> Unit,
    onMapClick: () -> Unit
) {
    // Only SCAN, WIDE_STRIP and WIDGETS have their own arrangement; any other mode, including
    // ROAD, falls through to the photo-and-speed branch at the end.
    when (layoutMode) {
        LayoutMode.SCAN -> BoxWithConstraints(Modifier.fillMaxSize()) {
            // Takes half of the height, less one dp, and divides it by 80 dp. For example,
            // maxHeight 241dp gives 240 / 2 / 80 = 1.5, and 401dp gives 2.5, which is clamped to
            // 2.2.
            val scale = ((maxHeight - 1.dp) / 2 / 80.dp).coerceIn(1f, 2.2f)
            val activeCarId = state.activeCarId
            val kind = LayoutMode.SCAN
            // The list is built once per composition and handed whole to every slot, and each slot
            // receives its own index alongside it.
            val items = GaugeUtils.buildSeries(state, kind)
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The gauge panel and photo panel share the width left after the 12dp gap in a 1.2
                // : 1.1 ratio, so the gauges get about 52% of it.
                Column(InstrumentPanels.panel(Modifier.weight(1.2f).fillMaxHeight(), accentColor)) {
                    // Gauges are laid out in rows of three, separated by thin dividers
                    items.indices.chunked(3).forEachIndexed { rowIndex, rowIndices ->
                        if (rowIndex > 0) {
                            // This divider is drawn only before rows after the first, so n rows
                            // get n - 1 horizontal lines.
                            Dividers.line(
                                Modifier.fillMaxWidth().height(InstrumentPanels.dividerThickness),
                                accentColor
                            )
                        }
                        // Every row has weight 1, so the rows split the panel height equally. With
                        // 7 items the rows are [0,1,2], [3,4,5] and [6]. The lone slot in the last
                        // row is its only weighted child, so it spans the full width. With no
                        // items the panel stays empty.
                        Row(Modifier.weight(1f).fillMaxWidth()) {
                            rowIndices.forEachIndexed { columnIndex, itemIndex ->
                                if (columnIndex > 0) {
                                    // A vertical divider goes before every slot except the first
                                    // in its row, so a full row has two of them.
                                    Dividers.line(
                                        Modifier.fillMaxHeight().width(InstrumentPanels.dividerThickness),
                                        accentColor
                                    )
                                }
                                // Weight 1 on each slot splits the row width equally among the
                                // slots present. The fifth argument is false for every slot in
                                // this layout.
                                GaugeUtils.GaugeSlot(
                                    state,
                                    kind,
                                    items,
                                    itemIndex,
                                    false,
                                    accentColor,
                                    scale,
                                    onItemClick,
                                    Modifier.weight(1f).fillMaxHeight()
                                )
                            }
                        }
                    }
                }
                // This panel takes the remaining 1.1 share of the width, and the photo is centred
                // in it with 6dp padding.
                Box(
                    InstrumentPanels.panel(Modifier.weight(1.1f).fillMaxHeight(), accentColor),
                    contentAlignment = Alignment.Center
                ) {
                    // Settings are read once here and then spread into the photo call along with
                    // the live light flags from state.
                    val settings = state.settings
                    CarImages.vehiclePhoto(
                        car = state.selectedCar,
                        selectedCarId = settings.selectedCarId,
                        customCarPhotoUri = settings.customCarPhotoUri,
                        garagemVivaEnabled = settings.garagemViva,
                        garagemVivaChuva = settings.garagemVivaChuva,
                        wheelStyle = settings.wheelStyle,
                        accentColor = accentColor,
                        headlightsOn = state.headlightsOn,
                        hazardLightsOn = state.hazardLightsOn,
                        carPaintColorArgb = settings.carPaintColorArgb,
                        underglowArgb = settings.underglowArgb,
                        headlightColorArgb = settings.headlightColorArgb,
                        wheelColorArgb = settings.wheelColorArgb,
                        brakeCaliperArgb = settings.brakeCaliperArgb,
                        carScale = settings.carScale,
                        wheelSizeInch = settings.wheelSizeInch,
                        seatColorArgb = settings.seatColorArgb,
                        welcomeName = settings.welcomeName,
                        activeCarId = activeCarId,
                        autoHeadlights = settings.autoHeadlights,
                        underglowEnabled = settings.underglow,
                        onMapClick = onMapClick,
                        modifier = Modifier.fillMaxSize().padding(6.dp)
                    )
                }
            }
        }

        // Lead gauge on the left, photo in the middle and two stacked gauges on the right, all in
        // one row.
        LayoutMode.WIDE_STRIP -> BoxWithConstraints(Modifier.fillMaxSize()) {
            // The scale is the height divided by 180dp and clamped. For example, 270dp gives 1.5.
            val scale = (maxHeight / 180.dp).coerceIn(1f, 2.2f)
            val compact = GaugeSizing.isCompact(maxWidth, maxHeight)
            val width = maxWidth
            val height = maxHeight
            val leadCompact = GaugeSizing.isCompact(width, height)
            // The lead card is as wide as SpeedCardLayout.cardWidth reports, in dp, but never more
            // than 24% of the width. At 1000dp wide the cap is 240dp.
            val leadWidth = min(
                SpeedCardLayout.cardWidth(3, leadCompact, (height / 180.dp).coerceIn(1f, 2.2f)).dp,
                width * 0.24f
            )
            // The width of the right column comes from GaugeSizing, using the same constraints as
            // the compact check.
            val sideWidth = GaugeSizing.sideColumnWidth(maxWidth, maxHeight)
            val kind = LayoutMode.WIDE_STRIP
            val items = GaugeUtils.buildSeries(state, kind)
            // Each side slot takes at most half of the height left after the spacing
            val slotModifier = Modifier.fillMaxWidth().heightIn(max = (maxHeight - 12.dp) / 2)
            // The 6dp outer padding and the two 12dp gaps come out of the width before the
            // weighted photo box is measured.
            Row(
                Modifier.fillMaxSize().padding(6.dp),
                Arrangement.spacedBy(12.dp),
                Alignment.CenterVertically
            ) {
                // Slot 0 is the only slot in this layout that receives the computed compact flag;
                // the side slots pass false.
                Box(InstrumentPanels.panel(Modifier.width(leadWidth), accentColor)) {
                    GaugeUtils.GaugeSlot(
                        state,
                        kind,
                        items,
                        0,
                        compact,
                        accentColor,
                        scale,
                        onItemClick
                    )
                }
                // With weight 1 the photo takes whatever width is left. For example, at 1000dp
                // wide with leadWidth 240dp and sideWidth 200dp, it gets 1000 - 12 - 24 - 240 -
                // 200 = 524dp.
                Box(
                    Modifier.weight(1f).fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    val settings = state.settings
                    CarImages.vehiclePhoto(
                        car = state.selectedCar,
                        selectedCarId = settings.selectedCarId,
                        customCarPhotoUri = settings.customCarPhotoUri,
                        garagemVivaEnabled = settings.garagemViva,
                        garagemVivaChuva = settings.garagemVivaChuva,
                        wheelStyle = settings.wheelStyle,
                        accentColor = accentColor,
                        headlightsOn = state.headlightsOn,
                        hazardLightsOn = state.hazardLightsOn,
                        carPaintColorArgb = settings.carPaintColorArgb,
                        underglowArgb = settings.underglowArgb,
                        headlightColorArgb = settings.headlightColorArgb,
                        wheelColorArgb = settings.wheelColorArgb,
                        brakeCaliperArgb = settings.brakeCaliperArgb,
                        carScale = settings.carScale,
                        wheelSizeInch = settings.wheelSizeInch,
                        seatColorArgb = settings.seatColorArgb,
                        welcomeName = settings.welcomeName,
                        activeCarId = state.activeCarId,
                        autoHeadlights = settings.autoHeadlights,
                        underglowEnabled = settings.underglow,
                        onMapClick = onMapClick,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                // The side column stacks items 1 and 2 and shares slotModifier, so each is capped
                // at half of the height that remains after the spacing. For example, at 300dp high
                // each cap is 144dp.
                Column(InstrumentPanels.panel(Modifier.width(sideWidth), accentColor)) {
                    GaugeUtils.GaugeSlot(
                        state,
                        kind,
                        items,
                        1,
                        false,
                        accentColor,
                        scale,
                        onItemClick,
                        slotModifier
                    )
                    // This is the second side slot, item index 2, with the same height cap as the
                    // slot above.
                    GaugeUtils.GaugeSlot(
                        state,
                        kind,
                        items,
                        2,
                        false,
                        accentColor,
                        scale,
                        onItemClick,
                        slotModifier
                    )
                }
            }
        }

        // Two equal side columns frame a weighted photo panel. The left column holds items 0 and
        // 1, and the right column holds the rest under a label.
        LayoutMode.WIDGETS -> BoxWithConstraints(Modifier.fillMaxSize()) {
            // The scale is the height divided by 160dp and clamped to 1..2.2.
            val scale = (maxHeight / 160.dp).coerceIn(1f, 2.2f)
            val width = maxWidth
            val height = maxHeight
            // Subtracts the two 12dp gaps between the three children of the row.
            val available = width - 24.dp
            // The side width is a quarter of the available width, but never more than min(half of
            // it, height) - 12dp, and never below zero. For example, width 824dp and height 300dp
            // give available 800, a quarter of 200 and a limit of min(400, 300) - 12 = 288, so
            // 200. At height 150 the limit of 138 wins.
            val sideWidth = min(
                available * 0.8f / 3.2f,
                min(available * 1.6f / 3.2f, height) - 12.dp
            ).coerceAtLeast(0.dp)
            val activeCarId = state.activeCarId
            val kind = LayoutMode.WIDGETS
            val items = GaugeUtils.buildSeries(state, kind)
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The weights 0.6 and 0.4 split the left column 60/40 between item 0 and item 1.
                // The larger top slot is the only one here given true as its fifth argument.
                Column(InstrumentPanels.panel(Modifier.width(sideWidth).fillMaxHeight(), accentColor)) {
                    GaugeUtils.GaugeSlot(
                        state,
                        kind,
                        items,
                        0,
                        true,
                        accentColor,
                        scale,
                        onItemClick,
                        Modifier.weight(0.6f).fillMaxWidth()
                    )
                    GaugeUtils.GaugeSlot(
                        state,
                        kind,
                        items,
                        1,
                        false,
                        accentColor,
                        scale,
                        onItemClick,
                        Modifier.weight(1f - 0.6f).fillMaxWidth()
                    )
                }
                // Because both side columns are fixed at sideWidth, this weight-1 panel takes all
                // the middle width that remains.
                Box(
                    InstrumentPanels.panel(Modifier.weight(1f).fillMaxHeight(), accentColor),
                    contentAlignment = Alignment.Center
                ) {
                    val settings = state.settings
                    CarImages.vehiclePhoto(
                        car = state.selectedCar,
                        selectedCarId = settings.selectedCarId,
                        customCarPhotoUri = settings.customCarPhotoUri,
                        garagemVivaEnabled = settings.garagemViva,
                        garagemVivaChuva = settings.garagemVivaChuva,
                        wheelStyle = settings.wheelStyle,
                        accentColor = accentColor,
                        headlightsOn = state.headlightsOn,
                        hazardLightsOn = state.hazardLightsOn,
                        carPaintColorArgb = settings.carPaintColorArgb,
                        underglowArgb = settings.underglowArgb,
                        headlightColorArgb = settings.headlightColorArgb,
                        wheelColorArgb = settings.wheelColorArgb,
                        brakeCaliperArgb = settings.brakeCaliperArgb,
                        carScale = settings.carScale,
                        wheelSizeInch = settings.wheelSizeInch,
                        seatColorArgb = settings.seatColorArgb,
                        welcomeName = settings.welcomeName,
                        activeCarId = activeCarId,
                        autoHeadlights = settings.autoHeadlights,
                        underglowEnabled = settings.underglow,
                        onMapClick = onMapClick,
                        modifier = Modifier.fillMaxSize().padding(6.dp)
                    )
                }
                // The label takes a fixed 24dp, and the gauges from index 2 onward split the
                // remaining height.
                Column(InstrumentPanels.panel(Modifier.width(sideWidth).fillMaxHeight(), accentColor)) {
                    // The size value is min(10.5, 16 / (fontScale * 1.33)). At fontScale 1 that is
                    // min(10.5, about 12.0) = 10.5. At fontScale 1.5 it is about 8.0, so larger
                    // system font scales pass a smaller number here.
                    InstrumentPanels.drawLabel(
                        "Drive Deck",
                        false,
                        kotlin.math.min(10.5f, 16f / (LocalDensity.current.fontScale * 1.33f)),
                        Modifier.height(24.dp).padding(start = 10.dp, top = 8.dp)
                    )
                    // A single weight-1 modifier is reused, so every remaining slot gets an equal
                    // share. If items has two or fewer entries the loop does not run and only the
                    // label is shown.
                    val slotModifier = Modifier.weight(1f).fillMaxWidth()
                    // The remaining gauges share the right column evenly
                    for (index in 2 until items.size) {
                        GaugeUtils.GaugeSlot(
                            state,
                            kind,
                            items,
                            index,
                            false,
                            accentColor,
                            scale,
                            onItemClick,
                            slotModifier
                        )
                    }
                }
            }
        }

        else -> BoxWithConstraints(Modifier.fillMaxSize()) {
            // The scale is the height divided by 225dp and clamped. It drives both the readout
            // size and nothing else in this branch.
            val scale = (maxHeight / 225.dp).coerceIn(1f, 2.2f)
            val width = maxWidth
            // The photo is square, and its side is the height less the 72dp bottom reserve or 55%
            // of the width, whichever is smaller, with a floor of 120dp. For example, 400dp high
            // by 800dp wide gives min(328, 440) = 328dp, and 150dp high gives 120dp.
            val photoSize = min(maxHeight - 72.dp, width * 0.55f).coerceAtLeast(120.dp)
            // The speed shown comes from GPS speed in km/h, not from a gauge series, together with
            // the active car id.
            val speedEntry = SensorDisplay.buildEntry(
                MetricSet.SPEED,
                state.gpsSpeedKmh,
                state.activeCarId
            )
            // Scale is already within 1..2.2, so the value size runs from 58 to 127.6. For
            // example, scale 1.5 gives 87.
            val valueSize = scale.coerceIn(0.6f, 2.2f) * 58f
            // Children stack in order: background layers, the centred row, then the strip aligned
            // to the bottom.
            Box(Modifier.fillMaxSize()) {
                // The accent-coloured radial glow at 22% alpha is drawn over the vertical gradient
                // because the second background modifier paints after the first.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Brush.verticalGradient(listOf(Color(0xFF16263F), Color(0xFF0A0C10))))
                        .background(
                            Brush.radialGradient(listOf(accentColor.copy(alpha = 0.22f), Color.Transparent))
                        )
                )
                // The 72dp bottom padding matches the strip below, which is at most 64dp tall plus
                // 8dp padding, so the centred content stays clear of it.
                Row(
                    Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 24.dp)
                        .padding(bottom = 72.dp),
                    Arrangement.spacedBy(32.dp),
                    Alignment.CenterVertically
                ) {
                    // clearAndSetSemantics replaces the readout's own semantics with a single
                    // description taken from speedEntry.toString().
                    Column(
                        Modifier.clearAndSetSemantics { contentDescription = speedEntry.toString() },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The smaller size argument is 40% of the value size, with a floor of 11.
                        // For example, a value size of 58 gives 23.2.
                        InstrumentPanels.drawReadout(
                            speedEntry,
                            true,
                            false,
                            accentColor,
                            valueSize,
                            max(11f, 0.4f * valueSize)
                        )
                    }
                    // The photo size is fixed to photoSize here rather than filling its parent as
                    // in the other branches.
                    val settings = state.settings
                    // Like the other layouts, this call passes the headlight colour,
                    // auto-headlight flag and underglow flag from the saved settings.
                    CarImages.vehiclePhoto(
                        car = state.selectedCar,
                        selectedCarId = settings.selectedCarId,
                        customCarPhotoUri = settings.customCarPhotoUri,
                        garagemVivaEnabled = settings.garagemViva,
                        garagemVivaChuva = settings.garagemVivaChuva,
                        wheelStyle = settings.wheelStyle,
                        accentColor = accentColor,
                        headlightsOn = state.headlightsOn,
                        hazardLightsOn = state.hazardLightsOn,
                        carPaintColorArgb = settings.carPaintColorArgb,
                        underglowArgb = settings.underglowArgb,
                        headlightColorArgb = settings.headlightColorArgb,
                        wheelColorArgb = settings.wheelColorArgb,
                        brakeCaliperArgb = settings.brakeCaliperArgb,
                        carScale = settings.carScale,
                        wheelSizeInch = settings.wheelSizeInch,
                        seatColorArgb = settings.seatColorArgb,
                        welcomeName = settings.welcomeName,
                        activeCarId = state.activeCarId,
                        autoHeadlights = settings.autoHeadlights,
                        underglowEnabled = settings.underglow,
                        onMapClick = onMapClick,
                        modifier = Modifier.size(photoSize)
                    )
                }
                // The strip is always drawn with LayoutMode.ROAD, whatever mode led to this
                // branch. It is pinned to the bottom centre at 60% of the width with a 64dp height
                // cap.
                SensorStrip.drawSensor(
                    state,
                    LayoutMode.ROAD,
                    accentColor,
                    0.8f,
                    onItemClick,
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 8.dp)
                        .fillMaxWidth(0.6f)
                        .heightIn(max = 64.dp)
                )
            }
        }
    }
}
