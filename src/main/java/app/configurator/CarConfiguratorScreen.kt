/*
 * Builds a car configuration card as a Compose node tree. On the left, a preview box shows the car
 * with the current choices. On the right, a scrolling column holds body paint swatches, an
 * optional hue and intensity picker, wheel design, rim size, wheel colour, window tint, on-screen
 * size, a favourite toggle, and save and close buttons. Every control writes straight into a state
 * holder passed in by the caller, and the preview reads those same holders, so a change made in
 * the panel shows in the preview on the next composition. Callbacks are kept in the composer's
 * slot table, and every node and group opened must be closed in the same order for the tree to
 * line up.
 */
package app.configurator

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.LauncherEvent
import app.car.RenderHelpers
import app.car.WindowTint
import app.components.MediaIcons
import app.configurator.ConfiguratorColors as AppColors
import app.configurator.ConfiguratorFonts as AppFonts
import app.mibetor.ui.FlagUpdateAction
import app.mibetor.ui.StateLabel
import app.mibetor.ui.StateSetterLambda
import app.mibetor.ui.WheelDesignOptions
import app.ui3.CarImages
import app.ui3.CarPreview
import app.ui3.SparkleLambda
import viewmodel.ComposeCalls

/**
 * A composable function object: the composer calls invoke with a changed bit mask, and invoke
 * emits the whole card. The mutable fields are state holders owned by the caller, who sees every
 * change the controls make. bodyLayers and detailLayers are passed through to the preview
 * unchanged. isFavorite is a plain Boolean, so the star and its label only change when a new
 * instance is built with a different value. onSave receives the CarSetup built by the save action.
 */
class CarConfiguratorScreen(
    val model: DrivingSettings,
    val config: GarageCar,
    val bodyLayers: List<*>,
    val detailLayers: List<*>,
    val bodyColor: MutableState<Long?>,
    val headlightOn: MutableState<Boolean>,
    val hazardLightsOn: MutableState<Boolean>,
    val wheelDesign: MutableState<LauncherEvent>,
    val wheelColor: MutableState<Long?>,
    val rimSize: MutableIntState,
    val windowTint: MutableState<WindowTint>,
    val windowTintColor: MutableState<Long>,
    val screenScale: MutableFloatState,
    val onFavoriteClick: () -> Unit,
    val onCloseClick: () -> Unit,
    val customColorMode: MutableState<Boolean>,
    val hue: MutableFloatState,
    val saturation: MutableFloatState,
    val brightness: MutableFloatState,
    val isFavorite: Boolean,
    val onSave: (CarSetup) -> Unit
) : (Composer, Int) -> Unit {

    /**
     * The unchecked casts turn remembered slot values back into callback types, and they also
     * widen the window tint holders to MutableState<Any?>. Each remember slot is only ever filled
     * by the object built in its own if-block, so each cast matches what that slot stored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer reports skipping, nothing is
        // re-emitted and the previous output for this group is kept. Otherwise the full tree below
        // is emitted again.
        if ((changed and 3) == 2 && (composer as Composer).skipping) {
            (composer as Composer).skipToGroupEnd()
        } else {
            // The empty Modifier is the base for every modifier chain in this method. Reusing it
            // for spacers and plain nodes adds no behaviour of its own.
            val modifier = Modifier
            // The card modifier is built inside out: width 92 %, clip to a 24-unit rounded shape,
            // background, 1-unit border, then 18 units of padding. Because padding comes last,
            // content sits 18 units inside the border, and the background and border follow the
            // same rounded outline.
            val cardWidth = fillWidth(modifier, 0.92f)
            val cardRadius = 24f
            val cardBackground = background(
                clip(cardWidth, rounded(cardRadius)), AppColors.cardBackground()
            )
            val borderWidth = 1f
            val cardBorder = border(cardBackground, borderWidth, AppColors.border(), rounded(cardRadius))
            val largeSpacing = 18f
            val cardModifier = padding(cardBorder, largeSpacing)
            // The same 18-unit value serves as the card padding, the gap between the preview and
            // the settings panel, and the preview corner radius, so changing largeSpacing changes
            // all three.
            val cardArrangement = spacedBy(largeSpacing)
            val rowAlignment = Alignment.Top
            // The card is a row with Top alignment that holds two children: the preview box and
            // the scrolling settings column.
            val cardPolicy = LayoutCalls.rowPolicy(cardArrangement, rowAlignment, composer, 6)
            val cardHash = LayoutCalls.keyHash(composer)
            val impl = composer
            val cardLocals = impl.currentCompositionLocalMap
            // The modifier is materialized against the composer before the node exists, and the
            // composition-local map is captured first, so the node gets both values set together
            // below.
            val cardMaterialized = impl.materialize(cardModifier)
            val cardFactory = LayoutCalls.startNode(impl)
            // On first composition a new layout node is created. On later compositions the node
            // already at this position is reused, so the same call order must be kept on every
            // pass.
            if (impl.inserting) {
                impl.createNode(cardFactory)
            } else {
                impl.useNode()
            }
            val cardSetHash = LayoutCalls.setPolicyAndLocals(impl, cardPolicy, impl, cardLocals)
            // The composite key hash is only written again on insertion or when the remembered
            // hash no longer matches. This avoids a write on recompositions where the position is
            // unchanged.
            if (impl.inserting || impl.rememberedValue() != cardHash) {
                LayoutCalls.applyKeyHash(cardHash, impl, cardHash, cardSetHash)
            }
            // The modifier is set last, after the policy and locals, which completes the node's
            // setup before its children are emitted.
            LayoutCalls.set(LayoutCalls.setModifier(), impl, cardMaterialized)

            // Preview of the configured car
            val previewShape = border(
                clip(fillHeight(rowWeight(1.15f)), rounded(largeSpacing)),
                borderWidth, AppColors.border(), rounded(largeSpacing)
            )
            // The preview gets weight 1.15 and the settings panel weight 0.95. After the 18-unit
            // gap, the preview takes 1.15 / 2.10 ≈ 55 % of the remaining row width and the panel
            // about 45 %.
            val previewAlignment = Alignment.BottomCenter
            val previewPolicy = LayoutCalls.boxPolicy(previewAlignment, false)
            val previewHash = LayoutCalls.keyHash(impl)
            val previewLocals = impl.currentCompositionLocalMap
            val previewMaterialized = impl.materialize(previewShape)
            val previewFactory = LayoutCalls.nodeConstructor()
            // A reusable node is opened here, so the preview box can be recycled in place rather
            // than rebuilt when the composer reuses this position.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(previewFactory)
            } else {
                impl.useNode()
            }
            // A box node gets its measure policy and locals as two separate writes, unlike the row
            // and column nodes, which get both from setPolicyAndLocals.
            LayoutCalls.set(LayoutCalls.setMeasurePolicy(), impl, previewPolicy)
            LayoutCalls.set(LayoutCalls.setLocals(), impl, previewLocals)
            val previewSetHash = LayoutCalls.setKeyHash()
            if (impl.inserting || impl.rememberedValue() != previewHash) {
                LayoutCalls.applyKeyHash(previewHash, impl, previewHash, previewSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, previewMaterialized)
            // boxScope is used below to align single children (the hint and the light toggles) to
            // a corner of the preview, overriding the BottomCenter default policy for those
            // children.
            val boxScope = LayoutCalls.boxScope()
            val model = this.model
            // The custom photo is emitted first, and later box children draw over earlier ones.
            // The photo therefore lies under the rendered car, the hint text and the toggles.
            CarImages.carImage(model.customCarPhotoUri, AppColors.accent(), false, 0.0f, null, null, impl, 3456, 48)
            // Each state is read here during composition, so any change to body colour, lights,
            // wheels, rim, tint or scale causes this group to recompose and the preview to receive
            // fresh values.
            val bodyColor = this.bodyColor
            val bodyColorValue = bodyColor.value
            val headlightOn = this.headlightOn
            val headlightValue = headlightOn.value
            val hazardLightsOn = this.hazardLightsOn
            val hazardValue = hazardLightsOn.value
            val accent = AppColors.accent()
            val wheelDesign = this.wheelDesign
            val wheelDesignValue = wheelDesign.value
            var wheelColor = this.wheelColor
            val wheelColorValue = wheelColor.value
            val rimSize = this.rimSize
            val rimSizeValue = rimSize.intValue
            val windowTint = this.windowTint
            val windowTintValue = windowTint.value
            val windowTintColor = this.windowTintColor
            val windowTintColorValue = windowTintColor.value.toLong()
            val screenScale = this.screenScale
            val screenScaleValue = screenScale.floatValue
            // The preview fills the whole box, minus 18 units of padding on every side.
            val previewModifier = padding(
                fillSize(modifier), largeSpacing
            )
            val config = this.config
            // carPreview takes the current value of every option plus the fixed colours from model
            // (underglow, brake caliper, headlight colour). It also takes bodyLayers and
            // detailLayers as they were given to the constructor.
            CarPreview.carPreview(
                config, bodyColorValue, null, model.underglow, model.underglowArgb, headlightValue, accent,
                bodyLayers, detailLayers, wheelDesignValue, wheelColorValue, model.brakeCaliperArgb, model.headlightColorArgb,
                hazardValue, screenScaleValue, rimSizeValue, windowTintValue, windowTintColorValue, 0, null,
                false, false, null, null, previewModifier, impl, 384, 0, 24576, 16515072
            )
            val hintFont = AppFonts.text()
            val hintSize = 11.sp
            val hintColor = AppColors.textSecondary()
            // The hint is pinned to the bottom centre of the preview, the same corner as the box
            // default, and is padded 12 units inward.
            val hintAligned = boxScope.aligned(previewAlignment)
            val mediumSpacing = 12f
            text(
                "Assim fica na sua tela", padding(hintAligned, mediumSpacing),
                hintColor, hintSize, null, null, hintFont, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                impl, 3078, 0, 130992
            )

            // Light toggles in the corner of the preview
            val togglesModifier = padding(boxScope.aligned(Alignment.TopEnd), mediumSpacing)
            val smallSpacing = 8f
            // The two light toggles form an 8-unit-spaced row, aligned to the top-right corner of
            // the preview.
            val togglesPolicy = LayoutCalls.rowPolicy(spacedBy(smallSpacing), rowAlignment, impl, 6)
            val togglesHash = LayoutCalls.keyHash(impl)
            val togglesLocals = impl.currentCompositionLocalMap
            val togglesMaterialized = impl.materialize(togglesModifier)
            val togglesFactory = LayoutCalls.nodeConstructor()
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(togglesFactory)
            } else {
                impl.useNode()
            }
            val togglesSetHash = LayoutCalls.setPolicyAndLocals(impl, togglesPolicy, impl, togglesLocals)
            if (impl.inserting || impl.rememberedValue() != togglesHash) {
                LayoutCalls.applyKeyHash(togglesHash, impl, togglesHash, togglesSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, togglesMaterialized)
            // headlightOn is read again for the chip, so the chip's checked state and the preview
            // both follow the same holder.
            val headlightChecked = headlightOn.value
            // The replace group with a fixed key scopes this remember slot, so the slot stays at
            // the same place in the slot table on every pass.
            impl.startReplaceGroup(127345996)
            var toggleHeadlight = impl.rememberedValue()
            val empty = Composer.Empty
            // Composer.Empty marks a slot that has never been written. The action is built once,
            // holding the headlightOn holder itself, and the same instance is returned on later
            // passes.
            if (toggleHeadlight == empty) {
                toggleHeadlight = FlagUpdateAction(headlightOn, 10)
                impl.updateRememberedValue(toggleHeadlight)
            }
            val onHeadlightClick = toggleHeadlight as () -> Unit
            impl.endReplaceGroup()
            // The chip gets the current checked value and the remembered click action. The chip
            // label is fixed text.
            ToggleChip.toggleChip("Farol", headlightChecked, onHeadlightClick, impl, 390)
            val hazardChecked = hazardLightsOn.value
            impl.startReplaceGroup(127350308)
            var toggleHazard = impl.rememberedValue()
            if (toggleHazard == empty) {
                // The hazard toggle follows the same remember-once pattern as the headlight
                // toggle, with its own group key and its own holder.
                toggleHazard = FlagUpdateAction(hazardLightsOn, 11)
                impl.updateRememberedValue(toggleHazard)
            }
            val onHazardClick = toggleHazard as () -> Unit
            impl.endReplaceGroup()
            ToggleChip.toggleChip("Pisca-alerta", hazardChecked, onHazardClick, impl, 390)
            // The first endNode closes the toggles row and the second closes the preview box, so
            // the next node becomes the card row's second child.
            impl.endNode()
            impl.endNode()

            // Scrollable settings panel
            val settingsModifier = verticalScroll(
                fillHeight(rowWeight(0.95f)), rememberScroll(impl)
            )
            // The settings column has exactly two children: the options column and the buttons
            // column. SpaceBetween places any leftover height between them.
            val settingsArrangement = Arrangement.SpaceBetween
            val columnAlignment = Alignment.Start
            // The last argument differs between node policies (6, 0 and 48 in this method). Each
            // value is passed through as given and must stay paired with its own policy.
            val settingsPolicy = LayoutCalls.columnPolicy(settingsArrangement, columnAlignment, impl, 6)
            val settingsHash = LayoutCalls.keyHash(impl)
            val settingsLocals = impl.currentCompositionLocalMap
            val settingsMaterialized = impl.materialize(settingsModifier)
            val settingsFactory = LayoutCalls.nodeConstructor()
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(settingsFactory)
            } else {
                impl.useNode()
            }
            val settingsSetHash = LayoutCalls.setPolicyAndLocals(impl, settingsPolicy, impl, settingsLocals)
            if (impl.inserting || impl.rememberedValue() != settingsHash) {
                LayoutCalls.applyKeyHash(settingsHash, impl, settingsHash, settingsSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, settingsMaterialized)
            val topArrangement = Arrangement.Top
            // The options column uses Top arrangement with no spacing. All gaps inside it come
            // from explicit spacers.
            val optionsPolicy = LayoutCalls.columnPolicy(topArrangement, columnAlignment, impl, 0)
            val optionsHash = LayoutCalls.keyHash(impl)
            val optionsLocals = impl.currentCompositionLocalMap
            val optionsMaterialized = impl.materialize(modifier)
            val optionsFactory = LayoutCalls.nodeConstructor()
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(optionsFactory)
            } else {
                impl.useNode()
            }
            val optionsSetHash = LayoutCalls.setPolicyAndLocals(impl, optionsPolicy, impl, optionsLocals)
            if (impl.inserting || impl.rememberedValue() != optionsHash) {
                LayoutCalls.applyKeyHash(optionsHash, impl, optionsHash, optionsSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, optionsMaterialized)

            // Header with name, subtitle and close button
            val headerModifier = fillWidth(modifier)
            val headerAlignment = Alignment.CenterVertically
            // The header row centres its children vertically, so the two-line title and the close
            // icon line up on their midline.
            val headerPolicy = LayoutCalls.rowPolicy(Arrangement.Start, headerAlignment, impl, 48)
            val headerHash = LayoutCalls.keyHash(impl)
            val headerLocals = impl.currentCompositionLocalMap
            val headerMaterialized = impl.materialize(headerModifier)
            val headerFactory = LayoutCalls.nodeConstructor()
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(headerFactory)
            } else {
                impl.useNode()
            }
            val headerSetHash = LayoutCalls.setPolicyAndLocals(impl, headerPolicy, impl, headerLocals)
            if (impl.inserting || impl.rememberedValue() != headerHash) {
                LayoutCalls.applyKeyHash(headerHash, impl, headerHash, headerSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, headerMaterialized)
            // Weight 1 lets the title column take all header width not used by the close button,
            // which pushes the button to the right edge.
            val titleModifier = rowWeight(1.0f)
            val titlePolicy = LayoutCalls.columnPolicy(topArrangement, columnAlignment, impl, 0)
            val titleHash = LayoutCalls.keyHash(impl)
            val titleLocals = impl.currentCompositionLocalMap
            val titleMaterialized = impl.materialize(titleModifier)
            val titleFactory = LayoutCalls.nodeConstructor()
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(titleFactory)
            } else {
                impl.useNode()
            }
            val titleSetHash = LayoutCalls.setPolicyAndLocals(impl, titlePolicy, impl, titleLocals)
            if (impl.inserting || impl.rememberedValue() != titleHash) {
                LayoutCalls.applyKeyHash(titleHash, impl, titleHash, titleSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, titleMaterialized)
            // The car name and subtitle come from config, which is fixed for this instance, so
            // they do not change across recompositions.
            val name = config.carName
            val nameFont = AppFonts.display()
            val nameWeight = FontWeight.Bold
            val nameSize = 22.sp
            text(
                name, null, AppColors.textPrimary(), nameSize, null, nameWeight, nameFont, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            val subtitle = config.originalSubtitle()
            val subtitleFont = AppFonts.text()
            val subtitleWeight = FontWeight.Medium
            val subtitleSize = 12.sp
            text(
                subtitle, null, AppColors.accent(), subtitleSize, null, subtitleWeight, subtitleFont, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            // Closing the title column here, before the close button, makes the button a sibling
            // of the title inside the header row rather than a child of the title.
            impl.endNode()
            val closeIcon = Icons.Filled.Close
            val onCloseClick = this.onCloseClick
            // The header close button and the text button at the bottom both call the same
            // onCloseClick.
            MediaIcons.iconButton(closeIcon, "Fechar", onCloseClick, null, 0L, false, impl, 48, 56)
            // Closing the header row returns emission to the options column, so the spacer and the
            // paint heading stack below the header.
            impl.endNode()
            spacer(impl, height(modifier, 16f))
            val paintFont = AppFonts.text()
            val paintWeight = FontWeight.SemiBold
            val paintSize = 13.sp
            text(
                "Pintura", null, AppColors.textPrimary(), paintSize, null, paintWeight, paintFont, 0L, null, null,
                0L, 0, false, 0, 0, null, null, impl, 199686, 0, 130962
            )
            val sectionSpacing = 10f
            spacer(impl, height(modifier, sectionSpacing))

            // Body colour swatches; null stands for the factory colour
            val factoryBodyColor = listOf(null)
            // A null entry is placed first, so the factory swatch always leads. Each option's
            // second element is read as a Number and converted to Long, which accepts either Int
            // or Long values.
            val bodyColorOptions = GarageCar.bodyColors
            val bodyColorValues = ArrayList<Long>(bodyColorOptions.size)
            for (option in bodyColorOptions) {
                bodyColorValues.add((option.second as Number).toLong())
            }
            // Example: with 10 body colours the list has 11 entries (null plus 10), and chunked(6)
            // below turns them into a row of 6 and a row of 5.
            val bodyColorList = factoryBodyColor + bodyColorValues
            // Swatch rows stack in a column with 10 units between rows, matching the 10 units
            // between swatches inside a row.
            val swatchesPolicy = LayoutCalls.columnPolicy(spacedBy(sectionSpacing), columnAlignment, impl, 6)
            val swatchesHash = LayoutCalls.keyHash(impl)
            val swatchesLocals = impl.currentCompositionLocalMap
            val swatchesMaterialized = impl.materialize(modifier)
            val swatchesFactory = LayoutCalls.startNode(impl)
            if (impl.inserting) {
                impl.createNode(swatchesFactory)
            } else {
                impl.useNode()
            }
            val swatchesSetHash = LayoutCalls.setPolicyAndLocals(impl, swatchesPolicy, impl, swatchesLocals)
            if (impl.inserting || impl.rememberedValue() != swatchesHash) {
                LayoutCalls.applyKeyHash(swatchesHash, impl, swatchesHash, swatchesSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, swatchesMaterialized)
            // The whole row loop sits in one replace group, because the number of rows depends on
            // how many body colours exist.
            impl.startReplaceGroup(1501573179)
            val swatchAlignment = Alignment.Center
            val customColorMode = this.customColorMode
            // Each chunk becomes its own row node, so every row except possibly the last holds
            // exactly 6 swatches.
            for (swatchRow in bodyColorList.chunked(6)) {
                val swatchRowPolicy = LayoutCalls.rowPolicy(spacedBy(sectionSpacing), rowAlignment, impl, 6)
                val swatchRowHash = LayoutCalls.keyHash(impl)
                val swatchRowLocals = impl.currentCompositionLocalMap
                val swatchRowMaterialized = impl.materialize(modifier)
                val swatchRowFactory = LayoutCalls.startNode(impl)
                if (impl.inserting) {
                    impl.createNode(swatchRowFactory)
                } else {
                    impl.useNode()
                }
                val swatchRowSetHash = LayoutCalls.setPolicyAndLocals(impl, swatchRowPolicy, impl, swatchRowLocals)
                if (impl.inserting || impl.rememberedValue() != swatchRowHash) {
                    LayoutCalls.applyKeyHash(swatchRowHash, impl, swatchRowHash, swatchRowSetHash)
                }
                LayoutCalls.set(LayoutCalls.setModifier(), impl, swatchRowMaterialized)
                // The swatch loop inside each row gets its own group, so a shorter last row does
                // not disturb the slot layout of the others.
                impl.startReplaceGroup(-1561211733)
                for (color in swatchRow) {
                    // A swatch counts as selected only when its value equals bodyColor and custom
                    // mode is off. The factory swatch is selected when bodyColor is null. While
                    // custom mode is on, no swatch shows as selected.
                    val selected = bodyColor.value == color && !customColorMode.value
                    // Each swatch is a 36-unit circle. The clip comes before the fill, so the
                    // background is cut to the circle.
                    val swatchShape = clip(size(modifier, 36f), CircleShape)
                    val swatchFill = if (color == null) {
                        val edgeColor = Color.Red
                        // The gradient begins and ends with the same colour so the sweep has no
                        // visible seam where it wraps around.
                        val gradientColors = listOf(*
                            arrayOf(
                                edgeColor, Color.Yellow, Color.Green,
                                Color.Cyan, Color.Blue, Color.Magenta, edgeColor
                            )
                        )
                        background(modifier, Brush.sweepGradient(gradientColors))
                    } else {
                        background(modifier, Color(color))
                    }
                    val swatch = swatchShape.then(swatchFill)
                    // A selected swatch gets a 2.5-unit white border. Every other swatch keeps the
                    // normal 1-unit border in the theme border colour.
                    val swatchBorderWidth = if (selected) 2.5f else borderWidth
                    val swatchBorderColor = if (selected) {
                        Color.White
                    } else {
                        AppColors.border()
                    }
                    val swatchBordered = border(swatch, swatchBorderWidth, swatchBorderColor, CircleShape)
                    impl.startReplaceGroup(-586726408)
                    // changed(color) is true when the value at this slot differs from the one
                    // recorded last time, for example after the colour list changes. A new pick
                    // action is then built for the new colour instead of reusing a stale one.
                    val colorChanged = impl.changed(color)
                    var pickColor = impl.rememberedValue()
                    if (colorChanged || pickColor == empty) {
                        // The pick action receives the colour together with the customColorMode
                        // and bodyColor holders, so one tap can reach both states.
                        pickColor = ColorPickAction(color, customColorMode, bodyColor, 2)
                        impl.updateRememberedValue(pickColor)
                    }
                    val onPickColor = pickColor as () -> Unit
                    impl.endReplaceGroup()
                    // clickable comes after the border, so the whole bordered circle is the tap
                    // target.
                    val swatchClickable = clickable(swatchBordered, false, null, null, onPickColor, 7)
                    val swatchPolicy = LayoutCalls.boxPolicy(swatchAlignment, false)
                    val swatchHash = LayoutCalls.keyHash(impl)
                    val swatchLocals = impl.currentCompositionLocalMap
                    val swatchMaterialized = impl.materialize(swatchClickable)
                    val swatchFactory = LayoutCalls.startNode(impl)
                    if (impl.inserting) {
                        impl.createNode(swatchFactory)
                    } else {
                        impl.useNode()
                    }
                    LayoutCalls.set(LayoutCalls.setMeasurePolicy(), impl, swatchPolicy)
                    LayoutCalls.set(LayoutCalls.setLocals(), impl, swatchLocals)
                    val swatchSetHash = LayoutCalls.setKeyHash()
                    if (impl.inserting || impl.rememberedValue() != swatchHash) {
                        LayoutCalls.applyKeyHash(swatchHash, impl, swatchHash, swatchSetHash)
                    }
                    LayoutCalls.set(LayoutCalls.setModifier(), impl, swatchMaterialized)
                    // Each of the three branches opens its own group with a distinct key. Moving a
                    // swatch between showing the factory label, the check mark and nothing swaps
                    // that group cleanly.
                    if (color == null) {
                        impl.startReplaceGroup(1389674915)
                        val factoryFont = AppFonts.text()
                        val factoryWeight = FontWeight.SemiBold
                        val factorySize = 8.sp
                        // The factory swatch always shows its label, even when selected, because
                        // the null check is made before the selected check.
                        text(
                            "f\u00e1brica", null, Color.White, factorySize, null, factoryWeight, factoryFont, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, impl, 200070, 0, 130962
                        )
                        impl.endReplaceGroup()
                    } else if (selected) {
                        impl.startReplaceGroup(1389884506)
                        val checkIcon = Icons.Filled.Check
                        val checkTint = Color.White
                        icon(
                            checkIcon, null, size(modifier, largeSpacing),
                            checkTint, impl, 3504, 0
                        )
                        impl.endReplaceGroup()
                    } else {
                        // The plain, unselected case still opens and closes a group, so every
                        // swatch contributes exactly one group whichever branch runs.
                        impl.startReplaceGroup(1390048837)
                        impl.endReplaceGroup()
                    }
                    // The first endNode closes the swatch box. The next group close and node close
                    // end the swatch loop and the row.
                    impl.endNode()
                }
                impl.endReplaceGroup()
                impl.endNode()
            }
            // These close the row-loop group and then the swatch column, in the reverse of the
            // order they were opened.
            impl.endReplaceGroup()
            impl.endNode()
            spacer(impl, height(modifier, sectionSpacing))
            // The custom-colour button action is remembered once and holds the customColorMode
            // holder.
            impl.startReplaceGroup(127478276)
            var toggleCustomColor = impl.rememberedValue()
            if (toggleCustomColor == empty) {
                toggleCustomColor = FlagUpdateAction(customColorMode, 12)
                impl.updateRememberedValue(toggleCustomColor)
            }
            val onCustomColorClick = toggleCustomColor as () -> Unit
            impl.endReplaceGroup()
            // The button's label is a remembered content lambda holding customColorMode, so the
            // label can follow the mode.
            textButton(
                onCustomColorClick, null, false, null, null, null, null, null, null,
                ComposeCalls.rememberLambda(1668140321, StateLabel(customColorMode, 1), impl), impl, 805306374, 510
            )

            // Custom colour: hue and intensity sliders drive the body colour
            impl.startReplaceGroup(127490252)
            // The sliders block sits in a fixed-key replace group. Hiding or showing it when
            // custom mode flips does not shift the slots of the wheel controls after it.
            if (customColorMode.value) {
                val hue = this.hue
                val hueValue = hue.floatValue
                val saturation = this.saturation
                // While custom mode is on, every composition overwrites bodyColor from hue,
                // saturation and brightness. toArgb returns an Int that is negative for opaque
                // colours, and masking with 0xffffffffL keeps the 32 colour bits as a positive
                // Long. For example, -16777216 becomes 4278190080.
                bodyColor.value = Color.hsv(hueValue, saturation.floatValue, brightness.floatValue).toArgb().toLong() and 0xffffffffL
                val slidersModifier = padding(
                    fillWidth(modifier), 0.0f, 4f, 1
                )
                val slidersPolicy = LayoutCalls.columnPolicy(Arrangement.Top, columnAlignment, impl, 0)
                val slidersHash = LayoutCalls.keyHash(impl)
                val slidersLocals = impl.currentCompositionLocalMap
                val slidersMaterialized = impl.materialize(slidersModifier)
                // The sliders column exists only while custom mode is on, so it is created and
                // disposed as the mode flips.
                val slidersFactory = LayoutCalls.startNode(impl)
                if (impl.inserting) {
                    impl.createNode(slidersFactory)
                } else {
                    impl.useNode()
                }
                val slidersSetHash = LayoutCalls.setPolicyAndLocals(impl, slidersPolicy, impl, slidersLocals)
                if (impl.inserting || impl.rememberedValue() != slidersHash) {
                    LayoutCalls.applyKeyHash(slidersHash, impl, slidersHash, slidersSetHash)
                }
                LayoutCalls.set(LayoutCalls.setModifier(), impl, slidersMaterialized)
                val hueFont = AppFonts.text()
                val hueLabelSize = 11.sp
                text(
                    "Tom", null, AppColors.textSecondary(), hueLabelSize, null, null, hueFont, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, impl, 3078, 0, 130994
                )
                // The hue slider shows the holder's current value. Its setter is remembered once
                // and holds the hue holder.
                val hueSliderValue = hue.floatValue
                impl.startReplaceGroup(1501674157)
                var setHue = impl.rememberedValue()
                if (setHue == empty) {
                    setHue = SparkleLambda(hue, 2)
                    impl.updateRememberedValue(setHue)
                }
                val onHueChange = setHue as (Float) -> Unit
                impl.endReplaceGroup()
                // Color.hsv expects hue in 0..360 and saturation and value in 0..1. The hue slider
                // range and the saturation slider range below keep both inside those bounds.
                val hueRange = 0.0f..360.0f
                slider(
                    hueSliderValue, onHueChange, null, false, hueRange, 0, null,
                    sliderColors(AppColors.accent(), AppColors.accent(), 0L, impl, 1020), null, impl, 48, 364
                )
                val intensityFont = AppFonts.text()
                val intensityLabelSize = 11.sp
                text(
                    "Intensidade", null, AppColors.textSecondary(), intensityLabelSize, null, null, intensityFont,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 3078, 0, 130994
                )
                // The slider labelled for intensity drives saturation, not brightness.
                val saturationSliderValue = saturation.floatValue
                impl.startReplaceGroup(1501684461)
                var setSaturation = impl.rememberedValue()
                if (setSaturation == empty) {
                    setSaturation = SparkleLambda(saturation, 3)
                    impl.updateRememberedValue(setSaturation)
                }
                val onSaturationChange = setSaturation as (Float) -> Unit
                impl.endReplaceGroup()
                slider(
                    saturationSliderValue, onSaturationChange, null, false, 0.0f..1.0f, 0, null,
                    sliderColors(AppColors.accent(), AppColors.accent(), 0L, impl, 1020), null, impl, 48, 364
                )
                // The first call closes the sliders column. The group close that follows ends the
                // custom-mode block whether or not it ran.
                impl.endNode()
            }
            impl.endReplaceGroup()

            // Wheel design
            val groupSpacing = 14f
            // 14-unit gaps separate the larger option groups, while 8-unit gaps separate a heading
            // from its control.
            spacer(impl, height(modifier, groupSpacing))
            val wheelsFont = AppFonts.text()
            val wheelsWeight = FontWeight.SemiBold
            val wheelsSize = 13.sp
            text(
                "Desenho das rodas", null, AppColors.textPrimary(), wheelsSize, null, wheelsWeight, wheelsFont, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, impl, 199686, 0, 130962
            )
            spacer(impl, height(modifier, smallSpacing))
            // Wheel design choices wrap in a flow row with 8-unit gaps both ways. The content
            // lambda holds both wheelDesign and rimSize, so choosing a design can affect the rim.
            flowRow(
                null, spacedBy(smallSpacing), spacedBy(smallSpacing), 0, 0, null,
                ComposeCalls.rememberLambda(-256867767, WheelDesignOptions(wheelDesign, rimSize), impl), impl, 1573296, 57
            )
            spacer(impl, height(modifier, groupSpacing))
            // The rim label is built from both the design and the size, so it updates when either
            // holder changes.
            val rimLabel = joinLabel("Tamanho do aro: ", RenderHelpers.rimSizeLabel(wheelDesign.value, rimSize.intValue))
            val rimFont = AppFonts.text()
            val rimWeight = FontWeight.SemiBold
            val rimLabelSize = 13.sp
            text(
                rimLabel, null, AppColors.textPrimary(), rimLabelSize, null, rimWeight, rimFont, 0L, null, null,
                0L, 0, false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            // The slider position comes from the rim size holder, the same value the preview uses.
            val rimSliderValue = rimSize.intValue
            impl.startReplaceGroup(127568553)
            var setRimSize = impl.rememberedValue()
            if (setRimSize == empty) {
                // The rim setter receives wheelDesign as well as rimSize, so the design is
                // available when a new size is applied.
                setRimSize = RimSizeSetter(wheelDesign, 4, rimSize)
                impl.updateRememberedValue(setRimSize)
            }
            val onRimSizeChange = setRimSize as (Float) -> Unit
            impl.endReplaceGroup()
            // With range 14..20 and 5 steps, the slider has 7 stops, one per whole size: 14, 15,
            // 16, 17, 18, 19 and 20.
            val rimRange = 14.0f..20.0f
            slider(
                rimSliderValue, onRimSizeChange, null, false, rimRange, 5, null,
                sliderColors(AppColors.accent(), AppColors.accent(), 0L, impl, 1020), null, impl, 196656, 332
            )
            spacer(impl, height(modifier, smallSpacing))
            val wheelColorFont = AppFonts.text()
            val wheelColorWeight = FontWeight.SemiBold
            val wheelColorLabelSize = 13.sp
            text(
                "Cor das rodas", null, AppColors.textPrimary(), wheelColorLabelSize, null, wheelColorWeight,
                wheelColorFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 199686, 0, 130962
            )
            spacer(impl, height(modifier, smallSpacing))

            // Wheel colour swatches; null stands for the factory colour
            val factoryWheelColor = listOf(null)
            // Wheel colours are built the same way as body colours, null first, but are laid out
            // in a single row with no chunking, so every option sits on one line.
            val wheelColorOptions = GarageCar.wheelColors
            val wheelColorValues = ArrayList<Long>(wheelColorOptions.size)
            for (option in wheelColorOptions) {
                wheelColorValues.add((option.second as Number).toLong())
            }
            val wheelColorList = factoryWheelColor + wheelColorValues
            val wheelSwatchesPolicy = LayoutCalls.rowPolicy(spacedBy(smallSpacing), rowAlignment, impl, 6)
            val wheelSwatchesHash = LayoutCalls.keyHash(impl)
            val wheelSwatchesLocals = impl.currentCompositionLocalMap
            val wheelSwatchesMaterialized = impl.materialize(modifier)
            val wheelSwatchesFactory = LayoutCalls.startNode(impl)
            if (impl.inserting) {
                impl.createNode(wheelSwatchesFactory)
            } else {
                impl.useNode()
            }
            val wheelSwatchesSetHash = LayoutCalls.setPolicyAndLocals(impl, wheelSwatchesPolicy, impl, wheelSwatchesLocals)
            if (impl.inserting || impl.rememberedValue() != wheelSwatchesHash) {
                LayoutCalls.applyKeyHash(wheelSwatchesHash, impl, wheelSwatchesHash, wheelSwatchesSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, wheelSwatchesMaterialized)
            impl.startReplaceGroup(1501774618)
            for (color in wheelColorList) {
                // Unlike body swatches, wheel swatches do not depend on custom mode. The swatch
                // equal to wheelColor, or the factory one when wheelColor is null, is selected.
                val selected = wheelColor.value == color
                val swatch = clip(size(modifier, 30f), CircleShape)
                    .then(
                        if (color == null) background(modifier, AppColors.surface)
                        else background(modifier, Color(color))
                    )
                // A selected wheel swatch gets a 2-unit accent border instead of the white border
                // used for body swatches.
                val swatchBorderWidth = if (selected) 2f else borderWidth
                val swatchBordered = border(
                    swatch, swatchBorderWidth, if (selected) AppColors.accent() else AppColors.border(), CircleShape
                )
                impl.startReplaceGroup(790254109)
                // As with body swatches, the pick action is rebuilt only when the colour at this
                // position differs from the one remembered there.
                val colorChanged = impl.changed(color)
                var pickColor = impl.rememberedValue()
                if (colorChanged || pickColor == empty) {
                    // The action receives the colour and the wheelColor holder.
                    pickColor = ValueAction(color, 17, wheelColor)
                    impl.updateRememberedValue(pickColor)
                }
                val onPickColor = pickColor as () -> Unit
                impl.endReplaceGroup()
                val swatchClickable = clickable(swatchBordered, false, null, null, onPickColor, 7)
                val swatchPolicy = LayoutCalls.boxPolicy(swatchAlignment, false)
                val swatchHash = LayoutCalls.keyHash(impl)
                val swatchLocals = impl.currentCompositionLocalMap
                val swatchMaterialized = impl.materialize(swatchClickable)
                val swatchFactory = LayoutCalls.startNode(impl)
                if (impl.inserting) {
                    impl.createNode(swatchFactory)
                } else {
                    impl.useNode()
                }
                LayoutCalls.set(LayoutCalls.setMeasurePolicy(), impl, swatchPolicy)
                LayoutCalls.set(LayoutCalls.setLocals(), impl, swatchLocals)
                val swatchSetHash = LayoutCalls.setKeyHash()
                if (impl.inserting || impl.rememberedValue() != swatchHash) {
                    LayoutCalls.applyKeyHash(swatchHash, impl, swatchHash, swatchSetHash)
                }
                LayoutCalls.set(LayoutCalls.setModifier(), impl, swatchMaterialized)
                if (color == null) {
                    // Each branch uses its own group key, so every wheel swatch adds exactly one
                    // group whichever branch runs.
                    impl.startReplaceGroup(-1145823194)
                    val factoryFont = AppFonts.text()
                    val factoryWeight = FontWeight.SemiBold
                    val factorySize = 8.sp
                    text(
                        "f\u00e1brica", null, AppColors.textPrimary(), factorySize, null, factoryWeight, factoryFont,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 199686, 0, 130962
                    )
                    impl.endReplaceGroup()
                } else if (selected) {
                    impl.startReplaceGroup(-1145616951)
                    // Only the two listed values are compared for equality. Any other colour,
                    // including one added later to the wheel list, gets a white check.
                    val checkIcon = Icons.Filled.Check
                    // Light wheel colours get a dark check mark
                    val checkTint = if (color != 4294967295L && color != 4293060848L) {
                        Color.White
                    } else {
                        Color.Black
                    }
                    // The check is 14 units, smaller than the 18-unit check on the larger body
                    // swatches.
                    icon(
                        checkIcon, null, size(modifier, groupSpacing),
                        checkTint, impl, 432, 0
                    )
                    impl.endReplaceGroup()
                } else {
                    impl.startReplaceGroup(-1145407453)
                    impl.endReplaceGroup()
                }
                impl.endNode()
            }
            impl.endReplaceGroup()
            // These close the wheel swatch loop group and then the wheel swatch row.
            impl.endNode()

            // Window tint
            val configId = config.id
            val tintValue = windowTint.value
            val tintColorValue = windowTintColor.value.toLong()
            impl.startReplaceGroup(127658903)
            var setTint = impl.rememberedValue()
            if (setTint == empty) {
                // Each setter is remembered once with its own holder. The holder is widened to
                // MutableState<Any?> to match the setter's constructor.
                setTint = StateSetterLambda(windowTint as MutableState<Any?>, 2)
                impl.updateRememberedValue(setTint)
            }
            val onTintChange = setTint as (WindowTint) -> Unit
            impl.endReplaceGroup()
            impl.startReplaceGroup(127660855)
            var setTintColor = impl.rememberedValue()
            if (setTintColor == empty) {
                setTintColor = StateSetterLambda(windowTintColor as MutableState<Any?>, 3)
                impl.updateRememberedValue(setTintColor)
            }
            val onTintColorChange = setTintColor as (Long) -> Unit
            impl.endReplaceGroup()
            WindowTintPicker.windowTintPicker(configId, tintValue, tintColorValue, onTintChange, onTintColorChange, impl, 27648)

            // Size on screen
            spacer(impl, height(modifier, mediumSpacing))
            // The percentage is truncated, not rounded: a scale of 0.999 gives 99, and the
            // 0.6..1.6 range gives labels from 60 to 160.
            val scaleLabel = joinLabel((screenScale.floatValue * 100).toInt(), "Tamanho na tela: ", "%")
            val scaleFont = AppFonts.text()
            val scaleWeight = FontWeight.SemiBold
            val scaleLabelSize = 13.sp
            text(
                scaleLabel, null, AppColors.textPrimary(), scaleLabelSize, null, scaleWeight, scaleFont, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            val scaleSliderValue = screenScale.floatValue
            impl.startReplaceGroup(127673432)
            var setScale = impl.rememberedValue()
            if (setScale == empty) {
                // The scale setter is remembered once and writes into screenScale, which the
                // preview reads as its scale.
                setScale = SparkleLambda(screenScale, 1)
                impl.updateRememberedValue(setScale)
            }
            val onScaleChange = setScale as (Float) -> Unit
            impl.endReplaceGroup()
            // With 0 steps the scale slider moves continuously between 0.6 and 1.6.
            val scaleRange = 0.6f..1.6f
            slider(
                scaleSliderValue, onScaleChange, null, false, scaleRange, 0, null,
                sliderColors(AppColors.accent(), AppColors.accent(), 0L, impl, 1020), null, impl, 48, 364
            )
            spacer(impl, height(modifier, sectionSpacing))

            // Favourite toggle row
            val favoriteModifier = padding(
                clickable(
                    border(
                        background(clip(modifier, pill()), AppColors.surface),
                        borderWidth, AppColors.border(), pill()
                    ),
                    false, null, null, this.onFavoriteClick, 7
                ),
                groupSpacing, smallSpacing
            )
            // clickable wraps the clipped, filled and bordered pill and is applied before the
            // padding, so the padded area inside the pill also responds to taps. The pill row
            // centres its star and label vertically.
            val favoritePolicy = LayoutCalls.rowPolicy(Arrangement.Start, headerAlignment, impl, 48)
            val favoriteHash = LayoutCalls.keyHash(impl)
            val favoriteLocals = impl.currentCompositionLocalMap
            val favoriteMaterialized = impl.materialize(favoriteModifier)
            val favoriteFactory = LayoutCalls.startNode(impl)
            if (impl.inserting) {
                impl.createNode(favoriteFactory)
            } else {
                impl.useNode()
            }
            val favoriteSetHash = LayoutCalls.setPolicyAndLocals(impl, favoritePolicy, impl, favoriteLocals)
            if (impl.inserting || impl.rememberedValue() != favoriteHash) {
                LayoutCalls.applyKeyHash(favoriteHash, impl, favoriteHash, favoriteSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, favoriteMaterialized)
            // The favourite field only selects the icon, tint and label. The click reports to
            // onFavoriteClick and does not change isFavorite itself.
            val isFavorite = this.isFavorite
            val favoriteIcon = if (isFavorite) Icons.Filled.Star else Icons.Outlined.StarBorder
            val favoriteTint = if (isFavorite) AppColors.favorite() else AppColors.textPrimary()
            icon(
                favoriteIcon, null, size(modifier, largeSpacing),
                favoriteTint, impl, 432, 0
            )
            // A fixed 6-unit gap separates the star from its label.
            spacer(impl, width(modifier, 6f))
            val favoriteLabel = if (isFavorite) "Nos favoritos" else "Guardar nos favoritos"
            val favoriteFont = AppFonts.text()
            val favoriteWeight = FontWeight.Medium
            val favoriteLabelSize = 13.sp
            text(
                favoriteLabel, null, AppColors.textPrimary(), favoriteLabelSize, null, favoriteWeight, favoriteFont,
                0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            // The first endNode closes the favourite row and the second closes the options column.
            // The buttons column that follows becomes the second child of the settings column.
            impl.endNode()
            impl.endNode()

            // Save and close buttons
            val buttonsPolicy = LayoutCalls.columnPolicy(spacedBy(smallSpacing), columnAlignment, impl, 6)
            val buttonsHash = LayoutCalls.keyHash(impl)
            val buttonsLocals = impl.currentCompositionLocalMap
            val buttonsMaterialized = impl.materialize(modifier)
            val buttonsFactory = LayoutCalls.nodeConstructor()
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(buttonsFactory)
            } else {
                impl.useNode()
            }
            val buttonsSetHash = LayoutCalls.setPolicyAndLocals(impl, buttonsPolicy, impl, buttonsLocals)
            if (impl.inserting || impl.rememberedValue() != buttonsHash) {
                LayoutCalls.applyKeyHash(buttonsHash, impl, buttonsHash, buttonsSetHash)
            }
            LayoutCalls.set(LayoutCalls.setModifier(), impl, buttonsMaterialized)
            // The save button uses the accent colour as its background and onAccent for its
            // content.
            val saveColors = buttonColors(AppColors.accent(), AppColors.onAccent(), impl, 12)
            val saveShape = pill()
            // The save button spans the full panel width at a fixed height of 48 units.
            val saveModifier = height(
                fillWidth(modifier), 48f
            )
            impl.startReplaceGroup(127724292)
            val onSave = this.onSave
            // The save action is rebuilt only when onSave changes. It holds the option holders
            // themselves rather than snapshots of their values, so the remembered instance is not
            // tied to the values current when it was built.
            val saveChanged = impl.changed(onSave)
            var save = impl.rememberedValue()
            if (saveChanged || save == empty) {
                save = SaveConfigurationAction(
                    onSave, bodyColor, wheelDesign, wheelColor, rimSize, screenScale, windowTint, windowTintColor
                )
                impl.updateRememberedValue(save)
            }
            val onSaveClick = save as () -> Unit
            impl.endReplaceGroup()
            // The save button's content is a shared fixed lambda, so it is the same on every pass.
            button(
                onSaveClick, saveModifier, false, saveShape, saveColors, null, null, null, null,
                ConfiguratorButtonContents.saveButtonContent, impl, 805306416, 484
            )
            val closeAlignment = Alignment.CenterHorizontally
            // The close text button is centred horizontally in the buttons column and calls the
            // same handler as the header close icon.
            textButton(
                onCloseClick, LayoutCalls.horizontalAlign(closeAlignment), false, null, null, null, null, null, null,
                ConfiguratorButtonContents.closeButtonContent, impl, 805306368, 508
            )
            // The three closes end the buttons column, the settings column and finally the card
            // row. These match the three nodes still open at this point.
            impl.endNode()
            impl.endNode()
            impl.endNode()
        }
    }
}
