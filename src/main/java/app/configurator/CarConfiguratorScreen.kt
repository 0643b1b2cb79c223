package app.configurator

import B.P
import B.o0_2
import F2.ColorPickAction
import F2.ValueAction
import G2.RimSizeSetter
import K2.AppColors
import K2.AppFonts
import Q2.DrivingSettings
import Q2.GarageCar
import Q2.RenderHelpers
import Q2.WheelDesign
import Q2.WindowTint
import R.E0_2
import R.T0_2
import R.g0_2
import R.t0_2
import U.Z_2
import U.c0_2
import U.d0_2
import U0.ToggleChip
import U0.WindowTintPicker
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.mibetor.ui.StateAction
import app.mibetor.ui.StateLabel
import app.mibetor.ui.StateSetter
import app.mibetor.ui.WheelDesignOptions
import app.ui3.CarImages
import app.ui3.CarPreview
import app.ui3.FloatStateSetter
import m2.RoundIconButton
import n0.Q_2

/**
 * This is a function object that takes a composer and a changed mask. It lays out one card: the
 * car preview with light toggles, a scrollable settings panel, and save and close buttons. Every
 * editable value lives in the passed holders and is read and written through them. isFavorite is a
 * plain Boolean, so the favourite row only changes when a new instance is built.
 */
class CarConfiguratorScreen(
    val model: GarageCar,
    val config: DrivingSettings,
    val bodyLayers: List<*>,
    val detailLayers: List<*>,
    val bodyColor: Z_2<Long?>,
    val headlightOn: Z_2<Boolean>,
    val hazardLightsOn: Z_2<Boolean>,
    val wheelDesign: Z_2<WheelDesign>,
    val wheelColor: Z_2<Long?>,
    val rimSize: d0_2,
    val windowTint: Z_2<WindowTint>,
    val windowTintColor: Z_2<Long>,
    val screenScale: c0_2,
    val onFavoriteClick: () -> Unit,
    val onCloseClick: () -> Unit,
    val customColorMode: Z_2<Boolean>,
    val hue: c0_2,
    val saturation: c0_2,
    val brightness: c0_2,
    val isFavorite: Boolean,
    val onSave: (Nothing) -> Unit
) : (U.m_2, Int) -> Unit {

    /**
     * This suppression covers the casts of stored values to function types. A stored object that
     * is not a function of the matching arity still throws ClassCastException at the cast. Only
     * the parameter types go unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: U.m_2, changed: Int) {
        // The body is replaced by R() only when the two low bits of changed are exactly 2 and D()
        // is true. For example, changed = 6 gives 6 and 3 = 2, while changed = 7 gives 3 and
        // always falls through to the full body.
        if ((changed and 3) == 2 && (composer as U.q_2).D()) {
            (composer as U.q_2).R()
        } else {
            val modifier = g0.l_2.a
            val cardWidth = androidx.compose.foundation.layout.c_2.c(modifier, 0.92f)
            val cardRadius = 24f
            val cardBackground = androidx.compose.foundation.a_2.c(
                U0.E_2.F(cardWidth, H.f_2.b(cardRadius)), AppColors.cardBackground()
            )
            // borderWidth is also the border of unselected swatches. Selected swatches use 2.5 for
            // body colours and 2 for wheel colours.
            val borderWidth = 1f
            val cardBorder = U0.d_2.U(cardBackground, borderWidth, AppColors.border(), H.f_2.b(cardRadius))
            // largeSpacing doubles as card padding, card arrangement gap, preview corner radius,
            // check icon size and favourite icon size. Changing it moves all of them.
            val largeSpacing = 18f
            val cardModifier = androidx.compose.foundation.layout.a_2.i(cardBorder, largeSpacing)
            val cardArrangement = B.j.h(largeSpacing)
            val rowAlignment = g0.b_2.m
            val cardPolicy = o0_2.b(cardArrangement, rowAlignment, composer, 6)
            val cardHash = U.d_2.H(composer)
            val impl = composer as U.q_2
            val cardLocals = impl.z()
            val cardMaterialized = g0.a_2.d(impl, cardModifier)
            val cardFactory = Z0.l_2.J(F0.k_2.a, impl)
            if (impl.C()) {
                impl.l(cardFactory)
            } else {
                impl.j0()
            }
            val cardSetHash = Z0.l_2.I(impl, cardPolicy, impl, cardLocals)
            if (impl.C() || impl.M() != cardHash) {
                u.a_2.j(cardHash, impl, cardHash, cardSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, cardMaterialized)

            // Preview of the configured car
            val previewShape = U0.d_2.U(
                U0.E_2.F(androidx.compose.foundation.layout.c_2.b(B.z.A(1.15f)), H.f_2.b(largeSpacing)),
                borderWidth, AppColors.border(), H.f_2.b(largeSpacing)
            )
            val previewAlignment = g0.b_2.d
            val previewPolicy = B.q_2.e(previewAlignment, false)
            val previewHash = U.d_2.H(impl)
            val previewLocals = impl.z()
            val previewMaterialized = g0.a_2.d(impl, previewShape)
            val previewFactory = F0.j.a()
            impl.a0()
            if (impl.C()) {
                impl.l(previewFactory)
            } else {
                impl.j0()
            }
            U.d_2.Z(F0.j.c(), impl, previewPolicy)
            U.d_2.Z(F0.j.e(), impl, previewLocals)
            val previewSetHash = F0.j.b()
            if (impl.C() || impl.M() != previewHash) {
                u.a_2.j(previewHash, impl, previewHash, previewSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, previewMaterialized)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val model = this.model
            CarImages.carImage(model.image, AppColors.accent(), false, 0.0f, null, null, impl, 3456, 48)
            val bodyColor = this.bodyColor
            val bodyColorValue = bodyColor.value
            val headlightOn = this.headlightOn
            val headlightValue = headlightOn.value
            val hazardLightsOn = this.hazardLightsOn
            val hazardValue = hazardLightsOn.value
            val accent = AppColors.accent()
            val wheelDesign = this.wheelDesign
            val wheelDesignValue = wheelDesign.value
            // Only the value is read here. Writes to the wheel colour go through the pick actions
            // built further down.
            var wheelColor = this.wheelColor
            val wheelColorValue = wheelColor.value
            val rimSize = this.rimSize
            val rimSizeValue = rimSize.g()
            val windowTint = this.windowTint
            val windowTintValue = windowTint.value
            val windowTintColor = this.windowTintColor
            val windowTintColorValue = windowTintColor.value.toLong()
            val screenScale = this.screenScale
            val screenScaleValue = screenScale.g()
            val previewModifier = androidx.compose.foundation.layout.a_2.i(
                androidx.compose.foundation.layout.c_2.d(modifier), largeSpacing
            )
            val config = this.config
            CarPreview.carPreview(
                config, bodyColorValue, null, model.bodyImage, model.bodyMask, headlightValue, accent,
                bodyLayers, detailLayers, wheelDesignValue, wheelColorValue, model.frontWheel, model.rearWheel,
                hazardValue, screenScaleValue, rimSizeValue, windowTintValue, windowTintColorValue, 0, null,
                false, false, null, null, previewModifier, impl, 384, 0, 24576, 16515072
            )
            val hintFont = AppFonts.text()
            val hintSize = U0.E_2.T(11)
            val hintColor = AppColors.textSecondary()
            val hintAligned = boxScope.a(previewAlignment)
            val mediumSpacing = 12f
            // The hint uses the same alignment as the preview box.
            T0_2.b(
                "Assim fica na sua tela", androidx.compose.foundation.layout.a_2.i(hintAligned, mediumSpacing),
                hintColor, hintSize, null, null, hintFont, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                impl, 3078, 0, 130992
            )

            // Light toggles in the corner of the preview
            val togglesModifier = androidx.compose.foundation.layout.a_2.i(boxScope.a(g0.b_2.k), mediumSpacing)
            val smallSpacing = 8f
            val togglesPolicy = o0_2.b(B.j.h(smallSpacing), rowAlignment, impl, 6)
            val togglesHash = U.d_2.H(impl)
            val togglesLocals = impl.z()
            val togglesMaterialized = g0.a_2.d(impl, togglesModifier)
            val togglesFactory = F0.j.a()
            impl.a0()
            if (impl.C()) {
                impl.l(togglesFactory)
            } else {
                impl.j0()
            }
            val togglesSetHash = Z0.l_2.I(impl, togglesPolicy, impl, togglesLocals)
            if (impl.C() || impl.M() != togglesHash) {
                u.a_2.j(togglesHash, impl, togglesHash, togglesSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, togglesMaterialized)
            val headlightChecked = headlightOn.value
            impl.W(127345996)
            var toggleHeadlight = impl.M()
            val empty = U.l_2.a
            if (toggleHeadlight == empty) {
                // The action is built only while the value read back equals empty. Its inputs are
                // the same holder on every pass, so nothing else forces a rebuild.
                toggleHeadlight = StateAction(headlightOn, 10)
                impl.g0(toggleHeadlight)
            }
            // If the stored object is not a no-argument function, this cast throws at runtime.
            val onHeadlightClick = toggleHeadlight as () -> Unit
            impl.t()
            ToggleChip.toggleChip("Farol", headlightChecked, onHeadlightClick, impl, 390)
            val hazardChecked = hazardLightsOn.value
            impl.W(127350308)
            var toggleHazard = impl.M()
            if (toggleHazard == empty) {
                toggleHazard = StateAction(hazardLightsOn, 11)
                impl.g0(toggleHazard)
            }
            val onHazardClick = toggleHazard as () -> Unit
            impl.t()
            ToggleChip.toggleChip("Pisca-alerta", hazardChecked, onHazardClick, impl, 390)
            // These two calls pair with the toggles row and the preview box opened above. Adding
            // or removing either block needs a matching change here.
            impl.s()
            impl.s()

            // Scrollable settings panel
            val settingsModifier = U1.a_2.K(
                androidx.compose.foundation.layout.c_2.b(B.z.A(0.95f)), U1.a_2.I(impl)
            )
            val settingsArrangement = B.j.a()
            val columnAlignment = g0.b_2.p
            val settingsPolicy = B.x_2.a(settingsArrangement, columnAlignment, impl, 6)
            val settingsHash = U.d_2.H(impl)
            val settingsLocals = impl.z()
            val settingsMaterialized = g0.a_2.d(impl, settingsModifier)
            val settingsFactory = F0.j.a()
            impl.a0()
            if (impl.C()) {
                impl.l(settingsFactory)
            } else {
                impl.j0()
            }
            val settingsSetHash = Z0.l_2.H(impl, settingsPolicy, impl, settingsLocals)
            if (impl.C() || impl.M() != settingsHash) {
                u.a_2.j(settingsHash, impl, settingsHash, settingsSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, settingsMaterialized)
            val topArrangement = B.j.c
            val optionsPolicy = B.x_2.a(topArrangement, columnAlignment, impl, 0)
            val optionsHash = U.d_2.H(impl)
            val optionsLocals = impl.z()
            val optionsMaterialized = g0.a_2.d(impl, modifier)
            val optionsFactory = F0.j.a()
            impl.a0()
            if (impl.C()) {
                impl.l(optionsFactory)
            } else {
                impl.j0()
            }
            val optionsSetHash = Z0.l_2.H(impl, optionsPolicy, impl, optionsLocals)
            if (impl.C() || impl.M() != optionsHash) {
                u.a_2.j(optionsHash, impl, optionsHash, optionsSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, optionsMaterialized)

            // Header with name, subtitle and close button
            val headerModifier = androidx.compose.foundation.layout.c_2.f(modifier)
            val headerAlignment = g0.b_2.n
            val headerPolicy = o0_2.b(B.j.a, headerAlignment, impl, 48)
            val headerHash = U.d_2.H(impl)
            val headerLocals = impl.z()
            val headerMaterialized = g0.a_2.d(impl, headerModifier)
            val headerFactory = F0.j.a()
            impl.a0()
            if (impl.C()) {
                impl.l(headerFactory)
            } else {
                impl.j0()
            }
            val headerSetHash = Z0.l_2.I(impl, headerPolicy, impl, headerLocals)
            if (impl.C() || impl.M() != headerHash) {
                u.a_2.j(headerHash, impl, headerHash, headerSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, headerMaterialized)
            val titleModifier = B.z.A(1.0f)
            val titlePolicy = B.x_2.a(topArrangement, columnAlignment, impl, 0)
            val titleHash = U.d_2.H(impl)
            val titleLocals = impl.z()
            val titleMaterialized = g0.a_2.d(impl, titleModifier)
            val titleFactory = F0.j.a()
            impl.a0()
            if (impl.C()) {
                impl.l(titleFactory)
            } else {
                impl.j0()
            }
            val titleSetHash = Z0.l_2.H(impl, titlePolicy, impl, titleLocals)
            if (impl.C() || impl.M() != titleHash) {
                u.a_2.j(titleHash, impl, titleHash, titleSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, titleMaterialized)
            val name = config.name
            val nameFont = AppFonts.display()
            val nameWeight = z3.D_2.b()
            val nameSize = U0.E_2.T(22)
            T0_2.b(
                name, null, AppColors.textPrimary(), nameSize, null, nameWeight, nameFont, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            val subtitle = config.subtitle
            val subtitleFont = AppFonts.text()
            val subtitleWeight = T0.z.j
            val subtitleSize = U0.E_2.T(12)
            T0_2.b(
                subtitle, null, AppColors.accent(), subtitleSize, null, subtitleWeight, subtitleFont, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            impl.s()
            val closeIcon = O3.a_2.k()
            val onCloseClick = this.onCloseClick
            RoundIconButton.roundIconButton(closeIcon, "Fechar", onCloseClick, null, 0L, false, impl, 48, 56)
            impl.s()
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, 16f))
            val paintFont = AppFonts.text()
            val paintWeight = z3.D_2.a()
            val paintSize = U0.E_2.T(13)
            T0_2.b(
                "Pintura", null, AppColors.textPrimary(), paintSize, null, paintWeight, paintFont, 0L, null, null,
                0L, 0, false, 0, 0, null, null, impl, 199686, 0, 130962
            )
            // sectionSpacing sets both the gaps between sections and the spacing between and
            // within swatch rows.
            val sectionSpacing = 10f
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing))

            // Body colour swatches; null stands for the factory colour
            val factoryBodyColor = x0.c_2.E(null)
            val bodyColorOptions = DrivingSettings.bodyColorOptions
            val bodyColorValues = ArrayList<Long>(A3.s_2.S(bodyColorOptions, 10))
            for (option in bodyColorOptions) {
                // Each option's e must be a Number. Any other type throws ClassCastException here.
                bodyColorValues.add((option.e as Number).toLong())
            }
            val bodyColorList = A3.q_2.q0(factoryBodyColor, bodyColorValues)
            val swatchesPolicy = B.x_2.a(B.j.h(sectionSpacing), columnAlignment, impl, 6)
            val swatchesHash = U.d_2.H(impl)
            val swatchesLocals = impl.z()
            val swatchesMaterialized = g0.a_2.d(impl, modifier)
            val swatchesFactory = Z0.l_2.J(F0.k_2.a, impl)
            if (impl.C()) {
                impl.l(swatchesFactory)
            } else {
                impl.j0()
            }
            val swatchesSetHash = Z0.l_2.H(impl, swatchesPolicy, impl, swatchesLocals)
            if (impl.C() || impl.M() != swatchesHash) {
                u.a_2.j(swatchesHash, impl, swatchesHash, swatchesSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, swatchesMaterialized)
            impl.W(1501573179)
            val swatchAlignment = g0.b_2.h
            val customColorMode = this.customColorMode
            for (swatchRow in A3.q_2.Z(bodyColorList, 6)) {
                val swatchRowPolicy = o0_2.b(B.j.h(sectionSpacing), rowAlignment, impl, 6)
                val swatchRowHash = U.d_2.H(impl)
                val swatchRowLocals = impl.z()
                val swatchRowMaterialized = g0.a_2.d(impl, modifier)
                val swatchRowFactory = Z0.l_2.J(F0.k_2.a, impl)
                if (impl.C()) {
                    impl.l(swatchRowFactory)
                } else {
                    impl.j0()
                }
                val swatchRowSetHash = Z0.l_2.I(impl, swatchRowPolicy, impl, swatchRowLocals)
                if (impl.C() || impl.M() != swatchRowHash) {
                    u.a_2.j(swatchRowHash, impl, swatchRowHash, swatchRowSetHash)
                }
                U.d_2.Z(F0.j.d(), impl, swatchRowMaterialized)
                impl.W(-1561211733)
                for (color in swatchRow) {
                    // A swatch counts as selected only while custom colour mode is off. With
                    // custom mode on, no body swatch shows the selected border, even when the
                    // slider-derived colour happens to equal a swatch value.
                    val selected = bodyColor.value == color && !customColorMode.value
                    val swatchShape = U0.E_2.F(androidx.compose.foundation.layout.c_2.m(modifier, 36f), H.f_2.c())
                    val swatchFill = if (color == null) {
                        val edgeColor = n0.u_2.d
                        val gradientColors = A3.r.N(
                            arrayOf(
                                n0.u_2.a(edgeColor), n0.u_2.a(n0.u_2.g), n0.u_2.a(n0.u_2.e),
                                n0.u_2.a(n0.u_2.h), n0.u_2.a(n0.u_2.f), n0.u_2.a(n0.u_2.i), n0.u_2.a(edgeColor)
                            )
                        )
                        // The gradient has seven stops, and the first and last are the same
                        // edgeColor, so both ends of the factory swatch match.
                        androidx.compose.foundation.a_2.a(modifier, n0.Z_2(9205357640488583168L, gradientColors))
                    } else {
                        androidx.compose.foundation.a_2.c(modifier, Q_2.d(color))
                    }
                    val swatch = swatchShape.d(swatchFill)
                    val swatchBorderWidth = if (selected) 2.5f else borderWidth
                    val swatchBorderColor = if (selected) {
                        n0.u_2.c
                    } else {
                        AppColors.border()
                    }
                    val swatchBordered = U0.d_2.U(swatch, swatchBorderWidth, swatchBorderColor, H.f_2.c())
                    impl.W(-586726408)
                    // The pick action is rebuilt whenever colorChanged is true, not only when the
                    // slot read back equals empty. Each swatch's action therefore carries its own
                    // colour, including null for the factory swatch.
                    val colorChanged = impl.f(color)
                    var pickColor = impl.M()
                    if (colorChanged || pickColor == empty) {
                        pickColor = ColorPickAction(color, customColorMode, bodyColor, 2)
                        impl.g0(pickColor)
                    }
                    val onPickColor = pickColor as () -> Unit
                    impl.t()
                    val swatchClickable = androidx.compose.foundation.a_2.e(swatchBordered, false, null, null, onPickColor, 7)
                    val swatchPolicy = B.q_2.e(swatchAlignment, false)
                    val swatchHash = U.d_2.H(impl)
                    val swatchLocals = impl.z()
                    val swatchMaterialized = g0.a_2.d(impl, swatchClickable)
                    val swatchFactory = Z0.l_2.J(F0.k_2.a, impl)
                    if (impl.C()) {
                        impl.l(swatchFactory)
                    } else {
                        impl.j0()
                    }
                    U.d_2.Z(F0.j.c(), impl, swatchPolicy)
                    U.d_2.Z(F0.j.e(), impl, swatchLocals)
                    val swatchSetHash = F0.j.b()
                    if (impl.C() || impl.M() != swatchHash) {
                        u.a_2.j(swatchHash, impl, swatchHash, swatchSetHash)
                    }
                    U.d_2.Z(F0.j.d(), impl, swatchMaterialized)
                    // The null check comes before the selected check, so the factory swatch always
                    // shows its label and never the check mark, even when it is the chosen colour.
                    if (color == null) {
                        impl.W(1389674915)
                        val factoryFont = AppFonts.text()
                        val factoryWeight = z3.D_2.a()
                        val factorySize = U0.E_2.T(8)
                        T0_2.b(
                            "f\u00e1brica", null, n0.u_2.c, factorySize, null, factoryWeight, factoryFont, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, impl, 200070, 0, 130962
                        )
                        impl.t()
                    } else if (selected) {
                        impl.W(1389884506)
                        val checkIcon = x0.c_2.q()
                        val checkTint = n0.u_2.c
                        R.D_2.a(
                            checkIcon, null, androidx.compose.foundation.layout.c_2.m(modifier, largeSpacing),
                            checkTint, impl, 3504, 0
                        )
                        impl.t()
                    } else {
                        // This branch is empty but still keeps its W and t pair, so all three
                        // swatch branches share the same shape.
                        impl.W(1390048837)
                        impl.t()
                    }
                    impl.s()
                }
                impl.t()
                impl.s()
            }
            impl.t()
            impl.s()
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing))
            impl.W(127478276)
            var toggleCustomColor = impl.M()
            if (toggleCustomColor == empty) {
                toggleCustomColor = StateAction(customColorMode, 12)
                impl.g0(toggleCustomColor)
            }
            val onCustomColorClick = toggleCustomColor as () -> Unit
            impl.t()
            g0_2.d(
                onCustomColorClick, null, false, null, null, null, null, null, null,
                c0.c_2.c(1668140321, StateLabel(customColorMode, 1), impl), impl, 805306374, 510
            )

            // Custom colour: hue and intensity sliders drive the body colour
            impl.W(127490252)
            if (customColorMode.value) {
                val hue = this.hue
                val hueValue = hue.g()
                val saturation = this.saturation
                // In custom mode this line overwrites the body colour on every pass, from hue,
                // saturation and brightness. The mask keeps only the low 32 bits as a non-negative
                // Long, so a negative Int such as -16777216 becomes 4278190080. This matches the
                // Long form the swatch values use.
                bodyColor.value = Q_2.H(Y2.a_2.l(hueValue, saturation.g(), brightness.g())).toLong() and 0xffffffffL
                val slidersModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.c_2.f(modifier), 0.0f, 4f, 1
                )
                val slidersPolicy = B.x_2.a(B.j.c, columnAlignment, impl, 0)
                val slidersHash = U.d_2.H(impl)
                val slidersLocals = impl.z()
                val slidersMaterialized = g0.a_2.d(impl, slidersModifier)
                val slidersFactory = Z0.l_2.J(F0.k_2.a, impl)
                if (impl.C()) {
                    impl.l(slidersFactory)
                } else {
                    impl.j0()
                }
                val slidersSetHash = Z0.l_2.H(impl, slidersPolicy, impl, slidersLocals)
                if (impl.C() || impl.M() != slidersHash) {
                    u.a_2.j(slidersHash, impl, slidersHash, slidersSetHash)
                }
                U.d_2.Z(F0.j.d(), impl, slidersMaterialized)
                val hueFont = AppFonts.text()
                val hueLabelSize = U0.E_2.T(11)
                T0_2.b(
                    "Tom", null, AppColors.textSecondary(), hueLabelSize, null, null, hueFont, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, impl, 3078, 0, 130994
                )
                val hueSliderValue = hue.g()
                impl.W(1501674157)
                var setHue = impl.M()
                if (setHue == empty) {
                    setHue = FloatStateSetter(hue, 2)
                    impl.g0(setHue)
                }
                // The cast checks only that the object is a one-argument function. The Float
                // parameter type is not verified here.
                val onHueChange = setHue as (Float) -> Unit
                impl.t()
                // Hue runs 0 to 360 and intensity runs 0 to 1. Brightness has no slider here, but
                // it is still read when the custom colour is computed.
                val hueRange = a.a_2.G(0.0f, 360.0f)
                E0_2.b(
                    hueSliderValue, onHueChange, null, false, hueRange, 0, null,
                    t0_2.c(AppColors.accent(), AppColors.accent(), 0L, impl, 1020), null, impl, 48, 364
                )
                val intensityFont = AppFonts.text()
                val intensityLabelSize = U0.E_2.T(11)
                T0_2.b(
                    "Intensidade", null, AppColors.textSecondary(), intensityLabelSize, null, null, intensityFont,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 3078, 0, 130994
                )
                val saturationSliderValue = saturation.g()
                impl.W(1501684461)
                var setSaturation = impl.M()
                if (setSaturation == empty) {
                    setSaturation = FloatStateSetter(saturation, 3)
                    impl.g0(setSaturation)
                }
                val onSaturationChange = setSaturation as (Float) -> Unit
                impl.t()
                E0_2.b(
                    saturationSliderValue, onSaturationChange, null, false, a.a_2.G(0.0f, 1.0f), 0, null,
                    t0_2.c(AppColors.accent(), AppColors.accent(), 0L, impl, 1020), null, impl, 48, 364
                )
                impl.s()
            }
            impl.t()

            // Wheel design
            val groupSpacing = 14f
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, groupSpacing))
            val wheelsFont = AppFonts.text()
            val wheelsWeight = z3.D_2.a()
            val wheelsSize = U0.E_2.T(13)
            T0_2.b(
                "Desenho das rodas", null, AppColors.textPrimary(), wheelsSize, null, wheelsWeight, wheelsFont, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, impl, 199686, 0, 130962
            )
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, smallSpacing))
            P.a(
                null, B.j.h(smallSpacing), B.j.h(smallSpacing), 0, 0, null,
                c0.c_2.c(-256867767, WheelDesignOptions(wheelDesign, rimSize), impl), impl, 1573296, 57
            )
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, groupSpacing))
            // The rim label depends on the wheel design as well as the size, so changing the
            // design can change the text even when the size stays the same.
            val rimLabel = Z0.l_2.V("Tamanho do aro: ", RenderHelpers.rimSizeLabel(wheelDesign.value, rimSize.g()))
            val rimFont = AppFonts.text()
            val rimWeight = z3.D_2.a()
            val rimLabelSize = U0.E_2.T(13)
            T0_2.b(
                rimLabel, null, AppColors.textPrimary(), rimLabelSize, null, rimWeight, rimFont, 0L, null, null,
                0L, 0, false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            val rimSliderValue = rimSize.g()
            impl.W(127568553)
            var setRimSize = impl.M()
            if (setRimSize == empty) {
                // The setter gets the wheel design holder as well as the rim size holder. It is
                // built once, because both holders stay the same objects.
                setRimSize = RimSizeSetter(wheelDesign, 4, rimSize)
                impl.g0(setRimSize)
            }
            val onRimSizeChange = setRimSize as (Float) -> Unit
            impl.t()
            // Rim size runs 14 to 20, and 5 is passed where the other sliders pass 0.
            val rimRange = a.a_2.G(14.0f, 20.0f)
            E0_2.b(
                rimSliderValue, onRimSizeChange, null, false, rimRange, 5, null,
                t0_2.c(AppColors.accent(), AppColors.accent(), 0L, impl, 1020), null, impl, 196656, 332
            )
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, smallSpacing))
            val wheelColorFont = AppFonts.text()
            val wheelColorWeight = z3.D_2.a()
            val wheelColorLabelSize = U0.E_2.T(13)
            T0_2.b(
                "Cor das rodas", null, AppColors.textPrimary(), wheelColorLabelSize, null, wheelColorWeight,
                wheelColorFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 199686, 0, 130962
            )
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, smallSpacing))

            // Wheel colour swatches; null stands for the factory colour
            val factoryWheelColor = x0.c_2.E(null)
            val wheelColorOptions = DrivingSettings.wheelColorOptions
            val wheelColorValues = ArrayList<Long>(A3.s_2.S(wheelColorOptions, 10))
            for (option in wheelColorOptions) {
                // Any option whose e is not a Number throws here, the same as for the body
                // colours.
                wheelColorValues.add((option.e as Number).toLong())
            }
            val wheelColorList = A3.q_2.q0(factoryWheelColor, wheelColorValues)
            val wheelSwatchesPolicy = o0_2.b(B.j.h(smallSpacing), rowAlignment, impl, 6)
            val wheelSwatchesHash = U.d_2.H(impl)
            val wheelSwatchesLocals = impl.z()
            val wheelSwatchesMaterialized = g0.a_2.d(impl, modifier)
            val wheelSwatchesFactory = Z0.l_2.J(F0.k_2.a, impl)
            if (impl.C()) {
                impl.l(wheelSwatchesFactory)
            } else {
                impl.j0()
            }
            val wheelSwatchesSetHash = Z0.l_2.I(impl, wheelSwatchesPolicy, impl, wheelSwatchesLocals)
            if (impl.C() || impl.M() != wheelSwatchesHash) {
                u.a_2.j(wheelSwatchesHash, impl, wheelSwatchesHash, wheelSwatchesSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, wheelSwatchesMaterialized)
            impl.W(1501774618)
            // Wheel colours are laid out in one row, with no split into rows like the body
            // colours.
            for (color in wheelColorList) {
                val selected = wheelColor.value == color
                val swatch = U0.E_2.F(androidx.compose.foundation.layout.c_2.m(modifier, 30f), H.f_2.c())
                    .d(
                        if (color == null) androidx.compose.foundation.a_2.c(modifier, AppColors.surface)
                        else androidx.compose.foundation.a_2.c(modifier, Q_2.d(color))
                    )
                val swatchBorderWidth = if (selected) 2f else borderWidth
                val swatchBordered = U0.d_2.U(
                    swatch, swatchBorderWidth, if (selected) AppColors.accent() else AppColors.border(), H.f_2.c()
                )
                impl.W(790254109)
                // The same rebuild rule as the body swatches applies, so every wheel swatch's
                // action carries its own colour value.
                val colorChanged = impl.f(color)
                var pickColor = impl.M()
                if (colorChanged || pickColor == empty) {
                    pickColor = ValueAction(color, 17, wheelColor)
                    impl.g0(pickColor)
                }
                val onPickColor = pickColor as () -> Unit
                impl.t()
                val swatchClickable = androidx.compose.foundation.a_2.e(swatchBordered, false, null, null, onPickColor, 7)
                val swatchPolicy = B.q_2.e(swatchAlignment, false)
                val swatchHash = U.d_2.H(impl)
                val swatchLocals = impl.z()
                val swatchMaterialized = g0.a_2.d(impl, swatchClickable)
                val swatchFactory = Z0.l_2.J(F0.k_2.a, impl)
                if (impl.C()) {
                    impl.l(swatchFactory)
                } else {
                    impl.j0()
                }
                U.d_2.Z(F0.j.c(), impl, swatchPolicy)
                U.d_2.Z(F0.j.e(), impl, swatchLocals)
                val swatchSetHash = F0.j.b()
                if (impl.C() || impl.M() != swatchHash) {
                    u.a_2.j(swatchHash, impl, swatchHash, swatchSetHash)
                }
                U.d_2.Z(F0.j.d(), impl, swatchMaterialized)
                // As with the body swatches, the null case wins over selected, so the factory
                // wheel swatch shows its label rather than a check mark.
                if (color == null) {
                    impl.W(-1145823194)
                    val factoryFont = AppFonts.text()
                    val factoryWeight = z3.D_2.a()
                    val factorySize = U0.E_2.T(8)
                    T0_2.b(
                        "f\u00e1brica", null, AppColors.textPrimary(), factorySize, null, factoryWeight, factoryFont,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 199686, 0, 130962
                    )
                    impl.t()
                } else if (selected) {
                    impl.W(-1145616951)
                    val checkIcon = x0.c_2.q()
                    // Light wheel colours get a dark check mark
                    val checkTint = if (color != 4294967295L && color != 4293060848L) {
                        n0.u_2.c
                    } else {
                        Y2.a_2.j()
                    }
                    R.D_2.a(
                        checkIcon, null, androidx.compose.foundation.layout.c_2.m(modifier, groupSpacing),
                        checkTint, impl, 432, 0
                    )
                    impl.t()
                } else {
                    // This empty branch keeps its W and t pair, the same as the other two
                    // branches.
                    impl.W(-1145407453)
                    impl.t()
                }
                impl.s()
            }
            impl.t()
            impl.s()

            // Window tint
            val configId = config.id
            val tintValue = windowTint.value
            val tintColorValue = windowTintColor.value.toLong()
            impl.W(127658903)
            var setTint = impl.M()
            if (setTint == empty) {
                setTint = StateSetter(windowTint, 2)
                impl.g0(setTint)
            }
            val onTintChange = setTint as (WindowTint) -> Unit
            impl.t()
            impl.W(127660855)
            var setTintColor = impl.M()
            if (setTintColor == empty) {
                setTintColor = StateSetter(windowTintColor, 3)
                impl.g0(setTintColor)
            }
            val onTintColorChange = setTintColor as (Long) -> Unit
            impl.t()
            // The picker gets the config id along with the current tint, the tint colour and both
            // setters.
            WindowTintPicker.windowTintPicker(configId, tintValue, tintColorValue, onTintChange, onTintColorChange, impl, 27648)

            // Size on screen
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, mediumSpacing))
            // The percentage is truncated, not rounded. A scale of 0.657 shows as 65%.
            val scaleLabel = B.z.r((screenScale.g() * 100).toInt(), "Tamanho na tela: ", "%")
            val scaleFont = AppFonts.text()
            val scaleWeight = z3.D_2.a()
            val scaleLabelSize = U0.E_2.T(13)
            T0_2.b(
                scaleLabel, null, AppColors.textPrimary(), scaleLabelSize, null, scaleWeight, scaleFont, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            val scaleSliderValue = screenScale.g()
            impl.W(127673432)
            var setScale = impl.M()
            if (setScale == empty) {
                setScale = FloatStateSetter(screenScale, 1)
                impl.g0(setScale)
            }
            val onScaleChange = setScale as (Float) -> Unit
            impl.t()
            // The scale slider runs 0.6 to 1.6, which reads as 60% to 160% in the label above.
            val scaleRange = a.a_2.G(0.6f, 1.6f)
            E0_2.b(
                scaleSliderValue, onScaleChange, null, false, scaleRange, 0, null,
                t0_2.c(AppColors.accent(), AppColors.accent(), 0L, impl, 1020), null, impl, 48, 364
            )
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing))

            // Favourite toggle row
            val favoriteModifier = androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.a_2.e(
                    U0.d_2.U(
                        androidx.compose.foundation.a_2.c(U0.E_2.F(modifier, H.f_2.a()), AppColors.surface),
                        borderWidth, AppColors.border(), H.f_2.a()
                    ),
                    false, null, null, this.onFavoriteClick, 7
                ),
                groupSpacing, smallSpacing
            )
            val favoritePolicy = o0_2.b(B.j.a, headerAlignment, impl, 48)
            val favoriteHash = U.d_2.H(impl)
            val favoriteLocals = impl.z()
            val favoriteMaterialized = g0.a_2.d(impl, favoriteModifier)
            val favoriteFactory = Z0.l_2.J(F0.k_2.a, impl)
            if (impl.C()) {
                impl.l(favoriteFactory)
            } else {
                impl.j0()
            }
            val favoriteSetHash = Z0.l_2.I(impl, favoritePolicy, impl, favoriteLocals)
            if (impl.C() || impl.M() != favoriteHash) {
                u.a_2.j(favoriteHash, impl, favoriteHash, favoriteSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, favoriteMaterialized)
            val isFavorite = this.isFavorite
            val favoriteIcon = if (isFavorite) a.a_2.C() else O3.a_2.q()
            val favoriteTint = if (isFavorite) AppColors.favorite() else AppColors.textPrimary()
            // Both the icon and its tint switch together on isFavorite. The label text below
            // follows the same flag.
            R.D_2.a(
                favoriteIcon, null, androidx.compose.foundation.layout.c_2.m(modifier, largeSpacing),
                favoriteTint, impl, 432, 0
            )
            B.d_2.b(impl, androidx.compose.foundation.layout.c_2.p(modifier, 6f))
            val favoriteLabel = if (isFavorite) "Nos favoritos" else "Guardar nos favoritos"
            val favoriteFont = AppFonts.text()
            val favoriteWeight = z3.D_2.c()
            val favoriteLabelSize = U0.E_2.T(13)
            T0_2.b(
                favoriteLabel, null, AppColors.textPrimary(), favoriteLabelSize, null, favoriteWeight, favoriteFont,
                0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 199680, 0, 130962
            )
            impl.s()
            // The first call here pairs with the favourite row. The second pairs with the options
            // column, so the buttons that follow sit in the settings column below the options, not
            // inside them.
            impl.s()

            // Save and close buttons
            val buttonsPolicy = B.x_2.a(B.j.h(smallSpacing), columnAlignment, impl, 6)
            val buttonsHash = U.d_2.H(impl)
            val buttonsLocals = impl.z()
            val buttonsMaterialized = g0.a_2.d(impl, modifier)
            val buttonsFactory = F0.j.a()
            impl.a0()
            if (impl.C()) {
                impl.l(buttonsFactory)
            } else {
                impl.j0()
            }
            val buttonsSetHash = Z0.l_2.H(impl, buttonsPolicy, impl, buttonsLocals)
            if (impl.C() || impl.M() != buttonsHash) {
                u.a_2.j(buttonsHash, impl, buttonsHash, buttonsSetHash)
            }
            U.d_2.Z(F0.j.d(), impl, buttonsMaterialized)
            val saveColors = R.l_2.a(AppColors.accent(), AppColors.onAccent(), impl, 12)
            val saveShape = H.f_2.a()
            val saveModifier = androidx.compose.foundation.layout.c_2.g(
                androidx.compose.foundation.layout.c_2.f(modifier), 48f
            )
            impl.W(127724292)
            val onSave = this.onSave
            // The save action is rebuilt when saveChanged is true or the read value is empty. The
            // other arguments are the same holder objects on every pass, so they add no rebuild
            // condition.
            val saveChanged = impl.f(onSave)
            var save = impl.M()
            if (saveChanged || save == empty) {
                save = SaveConfigurationAction(
                    onSave, bodyColor, wheelDesign, wheelColor, rimSize, screenScale, windowTint, windowTintColor
                )
                impl.g0(save)
            }
            val onSaveClick = save as () -> Unit
            impl.t()
            g0_2.b(
                onSaveClick, saveModifier, false, saveShape, saveColors, null, null, null, null,
                ConfiguratorButtonContents.saveButtonContent, impl, 805306416, 484
            )
            val closeAlignment = g0.b_2.q
            // The close button at the bottom uses the same onCloseClick as the header close icon.
            g0_2.d(
                onCloseClick, HorizontalAlignElement(closeAlignment), false, null, null, null, null, null, null,
                ConfiguratorButtonContents.closeButtonContent, impl, 805306368, 508
            )
            // These three calls pair with the buttons column, the settings column and the outer
            // card, in that order.
            impl.s()
            impl.s()
            impl.s()
        }
    }
}
