/*
 * Draws several panels and builds one Modifier for the app's settings and status screens, as a
 * three-argument function object whose body is chosen by kind. It stores three captured values in
 * first, second and third, and a call passes its own three inputs: p1 (a Modifier, used only by
 * kind 2), p2 (the Composer) and p3 (the flags number). Kinds 0 to 5 have their own branches and
 * any other kind takes the final branch, which draws the map and music app pickers. Every
 * startReplaceGroup or startReusableNode must be matched by endReplaceGroup or endNode on each
 * path, including the early returns and the throws. Each callback is kept in the composer's
 * remembered slots and is rebuilt only when the inputs it captures change, so it keeps the same
 * identity across recompositions.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.mibetor.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import app.car.ConnectionMode
import app.car.DrivingSettings
import app.card.CardAction
import app.card.VrumCardState
import app.choice.AppChoiceUtils
import app.content.CardCopy
import app.designsystem.SettingsComponents
import app.settings.DialogStateAction
import app.settings.HolderSelection
import app.settings.HolderToggle
import app.settings.NameCommitEffect
import app.settings.NameSyncEffect
import app.settings.PickerDialog
import app.settings.SettingsComposableSingletons
import app.settings.SettingsViewModel
import app.settings.ViewModelAction
import app.settings.actions.SettingToggle
import app.settings.effects.NameFlushEffect
import app.settings.input.DraftNameChange
import app.ui.AppColors
import app.ui.AppFonts
import app.ui.SettingsPair
import app.ui.input.PointerTapBlock
import app.ui.lambda.BoundCallback
import app.ui.registry.ComposeModelHolder
import app.ui.semantics.SemanticsBlock
import app.vehicle.ConsumptionSource
import app.vehicle.FuelLedger
import app.vehicle.FuelReport
import app.vehicle.FuelType

/**
 * Panel content lambda. The body depends on [kind]; the captured values are
 * [first], [second] and [third].
 */
@Suppress("UNCHECKED_CAST")
class PanelContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the kind 2 modifier body. The arguments are stored in a different order: label goes
     * to first, key to second and onClick to third, which is where the kind 2 branch reads them.
     */
    constructor(onClick: () -> Unit, label: String, key: MutableInteractionSource) : this(label, key, onClick, 2)

    /**
     * Builds the kind 1 fuel panel. The report and the state swap places, so first is the ledger,
     * second the UI state and third the report, and the kind 1 branch casts them in that order.
     */
    constructor(ledger: FuelLedger, report: FuelReport, state: MibeTorUiState) : this(ledger, state, report, 1)

    /**
     * p2 must be a Composer and p3 a Number, or a ClassCastException is thrown. The body runs
     * inside a composable lambda that is called with p2 as the composer and 0 as its changed mask,
     * and its result is returned as is: Unit for most kinds, a Modifier for kind 2.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return (@Composable { content(p1, p2, p3) } as Function2<Composer, Int, Any?>).invoke(p2 as Composer, 0)
    }

    /** The body of [invoke], run as a composable that keeps its own explicit groups. */
    @Composable
    @ExplicitGroupsComposable
    private fun content(p1: Any?, p2: Any?, p3: Any?): Any? {
        // rememberedValue returns this sentinel when a slot has nothing stored yet, so each
        // remember block below compares to it by identity to decide whether to create the value.
        val empty = Composer.Empty
        val composer = p2 as Composer
        // Only bits 0x01 and 0x10 of these flags are tested, by the skip checks at the top of each
        // branch.
        val flags = (p3 as Number).toInt()
        // Kind 2 has no skip check because it must always return a Modifier. Every other branch
        // draws UI and returns Unit.
        when (kind) {
            0 -> {
                // Returns early only when bit 0x10 of flags is set, bit 0x01 is clear and
                // composer.skipping holds; flags 16 can return here, while 17 or 0 always draw the
                // body.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The same font family is used for both header texts and, later, for the
                // state-specific message.
                val fontFamily = AppFonts.main
                text("CHECK-UP DO CARRO", null, AppColors.accent, 13.sp, null, FontWeight.SemiBold, fontFamily, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, 130962)
                val textSecondary = AppColors.textSecondary
                text("O que a central do carro guarda sobre o passado dele: falhas, falhas apagadas e testes que ainda não rodaram. Ideal antes de comprar um usado.",
                        null, textSecondary, 11.sp, null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        130994)
                // first must be a CheckupUiState. The button gets a loading flag, true only while
                // the state equals CheckupLoading, and the connection status taken from the UI
                // state in second. third is its click callback.
                val dialogResult = first as CheckupUiState
                ComposeModel.checkupButton(dialogResult == CheckupLoading, (second as MibeTorUiState).snapshot.isConnected(), third as () -> Unit)
                // On success, one findingRow is drawn per finding, in list order, inside its own
                // replace group. An empty findings list draws only the header and button. It
                // returns at once, so the branches below are not reached.
                if (dialogResult is CheckupSuccessState) {
                    composer.startReplaceGroup(321247732)
                    val iterator = dialogResult.findings.listIterator(0)
                    while (iterator.hasNext()) {
                        ComposeModel.findingRow(iterator.next())
                    }
                    composer.endReplaceGroup()
                    return Unit
                }
                // An error shows its message in the error colour at 12 sp, while loading shows a
                // fixed hint in the secondary colour. Each sits in its own replace group so that
                // switching between states replaces, rather than shifts, the slots.
                if (dialogResult is CheckupErrorState) {
                    composer.startReplaceGroup(321320985)
                    text(dialogResult.message, null, AppColors.error, 12.sp, null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            130994)
                    composer.endReplaceGroup()
                } else if (dialogResult == CheckupLoading) {
                    composer.startReplaceGroup(321450038)
                    text("Lendo a central… leva alguns segundos.", null, textSecondary, 12.sp, null, null, fontFamily,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, 130994)
                    composer.endReplaceGroup()
                } else {
                    // DoneState adds nothing below the button. Any other state opens and closes an
                    // empty group first, so the group stack stays balanced, and then throws
                    // NoWhenBranchMatchedException.
                    if (dialogResult != DoneState) {
                        composer.startReplaceGroup(10360827)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                    composer.startReplaceGroup(10374391)
                    composer.endReplaceGroup()
                }
                return Unit
            }
            1 -> {
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The first section lists the measured consumption for gasoline and then for
                // ethanol. Both readouts are computed from the same ledger and report.
                FuelSections.sectionTitle("CONSUMO MEDIDO NESTE CARRO")
                val ledger = first as FuelLedger
                val report = third as FuelReport
                FuelSections.readoutList(listOf(FuelDisplay.readout(FuelType.GASOLINA, ledger, report), FuelDisplay.readout(FuelType.ETANOL, ledger, report)))
                // The break-even row appears only when the report has a value. It is wrapped in a
                // group, so adding or removing it does not disturb the slots that follow. The
                // value is printed with toInt, so a fractional value such as 68.9 shows as 68%.
                composer.startReplaceGroup(-176608295)
                val threshold = report.ethanolBreakEven
                if (threshold != null) {
                    FuelSections.readoutList(listOf(ConsumptionReadout("Etanol compensa abaixo de", "${threshold.toInt()}% (regra: 70%)")),
                            )
                }
                composer.endReplaceGroup()
                FuelSections.sectionTitle("AGORA")
                val uiState = second as MibeTorUiState
                val snapshot = uiState.snapshot
                // The consumption source and the tank level below count only when the snapshot
                // source is exactly LIVE. In any other mode they are hidden or replaced.
                val live = snapshot.source == ConnectionMode.LIVE
                val declared = uiState.settings.declaredFuel
                val flex = snapshot.ethanolPercent
                // The fuel is resolved from the flex sensor percentage and the declared fuel. A
                // null result means neither gives a single fuel to count.
                val resolved = FuelLedger.resolveFuelType(flex, declared)
                // There are four cases. With a sensor reading and no resolved fuel, the tank is
                // marked as a mix left out of the count, for example 55% showing "Mistura (55%
                // etanol)". With a reading and a resolved fuel, the label is shown with the sensor
                // percentage. With no reading but a resolved fuel, it is marked as taken from the
                // adapter setting. With neither, the declared label is shown as not counted.
                val inTank = if (flex != null && resolved == null) {
                    "Mistura ($flex% etanol): não entra na conta"
                } else if (flex != null) {
                    "${resolved?.label} (sensor flex: $flex% etanol)"
                } else if (resolved != null) {
                    resolved.label + " (como você configurou no ADAPTADOR)"
                } else {
                    declared.label + ": não entra na conta"
                }
                val tankRow = ConsumptionReadout("No tanque agora", inTank)
                // The consumption source and the tank level only count while the adapter is live
                val source = snapshot.consumptionSource?.takeIf { live }?.let {
                    // A LOAD_ESTIMATE source is shown but flagged as left out of the count. A null
                    // source, or any source while not live, falls back to the prompt to connect
                    // the adapter.
                    if (it == ConsumptionSource.LOAD_ESTIMATE) it.label + ": não entra na conta" else it.label
                } ?: "Conecte o adaptador"
                val sourceRow = ConsumptionReadout("De onde vem o consumo", source)
                // The level row is null when the adapter is not live or the level is missing.
                // listOfNotNull then drops it, so the list has two or three rows.
                val levelRow = snapshot.fuelLevelPercent?.takeIf { live }?.let {
                    ConsumptionReadout("Nível do tanque (sensor)", "${it.toInt()}%")
                }
                FuelSections.readoutList(listOfNotNull(tankRow, sourceRow, levelRow))
                // The closing note uses the muted colour at 10 sp and reuses the main font
                // directly instead of a local variable.
                text("A conta usa só os km rodados com o adaptador ligado. Mistura no tanque (entre 40% e 80% de etanol) fica de fora até virar um combustível só.",
                        null, AppColors.textMuted, 10.sp, null, null, AppFonts.main, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        130994)
                return Unit
            }
            2 -> {
                // p1 is the incoming Modifier that the semantics and pointer input are chained
                // onto. The outer group opened next is closed just before the result is returned.
                val modifier = p1 as Modifier
                composer.startReplaceGroup(1412290406)
                // The State object stays the same across recompositions while its value follows
                // the newest third. The semantics and tap blocks call through it, so they always
                // reach the latest callback even when they are not rebuilt.
                val currentOnClick = rememberUpdatedState(third as () -> Unit)
                composer.startReplaceGroup(1893539607)
                val label = first as String
                // The semantics block is rebuilt only when the label or the State object changes.
                // On every other recomposition the stored block is reused.
                val labelChanged = composer.changed(label) or composer.changed(currentOnClick)
                var semanticsBlock = composer.rememberedValue()
                if (labelChanged || semanticsBlock === empty) {
                    semanticsBlock = SemanticsBlock(label, 6, currentOnClick)
                    composer.updateRememberedValue(semanticsBlock)
                }
                composer.endReplaceGroup()
                // Passing true as mergeDescendants merges the child semantics into this node, so
                // the label set by the block stands for the whole clickable area.
                val withSemantics = Modifier::class.java.cast(modifier.semantics(true, semanticsBlock as (Any?) -> Unit))
                composer.startReplaceGroup(1893543398)
                val key = second as MutableInteractionSource
                // The tap block is rebuilt when the interaction source or the State object
                // changes. It is then handed to pointerInput, which is keyed on the same source.
                val keyChanged = composer.changed(key) or composer.changed(currentOnClick)
                var pointerBlock = composer.rememberedValue()
                if (keyChanged || pointerBlock === empty) {
                    pointerBlock = PointerTapBlock(key, currentOnClick, null)
                    composer.updateRememberedValue(pointerBlock)
                }
                composer.endReplaceGroup()
                // Because pointerInput is keyed on key, supplying a different interaction source
                // cancels the running gesture coroutine and starts the current block again.
                val result = withSemantics.pointerInput(key, pointerBlock as suspend PointerInputScope.() -> Unit)
                composer.endReplaceGroup()
                return result
            }
            3 -> {
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val modifier = Modifier
                // Row: status icon followed by the card texts
                val rowPolicy = rowPolicy(Arrangement.Start, Alignment.CenterVertically)
                val rowKey = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = materializeOf(composer, modifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // A new node is created only while inserting. On recomposition the existing node
                // at this position is reused and its properties are updated.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                setNode(setMeasurePolicy, composer, rowPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                setNode(setLocals, composer, rowLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written on insert, or when the remembered value differs from the
                // current hash. When it matches, the node is left unchanged.
                if (composer.inserting || composer.rememberedValue() != rowKey) {
                    applyKeyHash(rowKey, composer, rowKey, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                setNode(setModifier, composer, rowModifier)
                // first is the card state; unlocked chooses the icon, its label and its colour
                // below.
                val status = first as VrumCardState
                val icon: ImageVector
                if (status.unlocked) {
                    icon = Icons.Filled.CheckCircle
                } else {
                    // The outline icon is built on first use from a 24 by 24 path and stored in
                    // ScanIconCache.errorOutline. Every later locked card reuses that same
                    // ImageVector.
                    var cached = ScanIconCache.errorOutline
                    if (cached == null) {
                        // Filled.ErrorOutline icon, built once and cached
                        val builder = ImageVector.Builder("Filled.ErrorOutline", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        path.moveTo(11.0f, 15.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.close()
                        path.moveTo(11.0f, 7.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(6.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.close()
                        path.moveTo(11.99f, 2.0f)
                        path.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
                        path.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
                        path.close()
                        path.moveTo(12.0f, 20.0f)
                        path.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                        path.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                        path.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.close()
                        builder.addPath(path.nodes, fill = fill)
                        cached = builder.build()
                        ScanIconCache.errorOutline = cached
                    }
                    icon = cached!!
                }
                // An unlocked card shows the check icon in the accent colour labelled "Liberado".
                // A locked one shows the outline icon in the secondary colour labelled "Pendente".
                // The label serves as the icon's content description.
                val unlocked = status.unlocked
                val statusLabel = if (unlocked) "Liberado" else "Pendente"
                val statusColor = if (unlocked) AppColors.accent else AppColors.textSecondary
                Icon(icon, statusLabel, sizeOf(modifier, 28f), statusColor)
                Spacer(widthOf(modifier, 14f))
                // Column with the card title and subtitle
                val columnModifier = weightOf(1.0f)
                val columnPolicy = columnPolicy(Arrangement.Top, Alignment.Start)
                val columnKey = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val materializedColumn = materializeOf(composer, columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                setNode(setMeasurePolicy, composer, columnPolicy)
                setNode(setLocals, composer, columnLocals)
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    applyKeyHash(columnKey, composer, columnKey, setKeyHash)
                }
                setNode(setModifier, composer, materializedColumn)
                // second supplies the title at 18 sp semibold and the subtitle at 14 sp, both in
                // the main font.
                val copy = second as CardCopy
                val fontFamily = AppFonts.main
                text(copy.title, null, AppColors.textPrimary, 18.sp, null, FontWeight.SemiBold, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        130962)
                text(copy.subtitle, null, AppColors.textSecondary, 14.sp, null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        130994)
                // The first endNode closes the column and the second closes the row. The actions
                // row that follows is therefore emitted after the icon row closes, not inside it.
                composer.endNode()
                composer.endNode()
                val actions = status.actions
                // The button row is emitted only when the card has actions. A 10 dp spacer
                // precedes it, and the same 10 dp is used as the gap between buttons.
                if (!actions.isEmpty()) {
                    val spacing = 10f
                    Spacer(modifier.padding(top = spacing.dp))
                    // Row of action buttons
                    val actionsPolicy = rowPolicy(Arrangement.spacedBy(spacing.dp), Alignment.CenterVertically)
                    val actionsKey = composer.compoundKeyHash
                    val actionsLocals = composer.currentCompositionLocalMap
                    val actionsModifier = materializeOf(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    setNode(setMeasurePolicy, composer, actionsPolicy)
                    setNode(setLocals, composer, actionsLocals)
                    if (composer.inserting || composer.rememberedValue() != actionsKey) {
                        applyKeyHash(actionsKey, composer, actionsKey, setKeyHash)
                    }
                    setNode(setModifier, composer, actionsModifier)
                    composer.startReplaceGroup(2099982377)
                    for (action in actions as List<CardAction>) {
                        composer.startReplaceGroup(2071404820)
                        // Each button gets its own remembered callback that binds the shared
                        // handler to that action. It is rebuilt when either the handler or the
                        // action changes, inside a per-item replace group.
                        val onAction = third as (CardAction) -> Unit
                        val changed = composer.changed(onAction) or composer.changed(action)
                        var onClick = composer.rememberedValue()
                        if (changed || onClick === empty) {
                            onClick = BoundCallback(onAction, 23, action)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        // Each button is at least 52 dp high, uses the accent background with the
                        // matching content colour, and gets its content from a remembered
                        // composable lambda built from the action.
                        Button(onClick as () -> Unit, modifier.heightIn(min = 52f.dp), true, ButtonDefaults.shape,
                                ButtonDefaults.buttonColors(AppColors.accent, AppColors.onAccent), null, null, ButtonDefaults.ContentPadding, null,
                                slotOf(rememberComposableLambda(1818904736, true, SettingsUiLambda(5, action))))
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                return Unit
            }
            4 -> {
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // second carries the update and open callbacks and first the driving settings.
                // third is the view model behind the reset action.
                val callbacks = second as SettingsPair
                composer.startReplaceGroup(921354001)
                val viewModel = third as SettingsViewModel
                // changedInstance compares by identity, so the reset action is rebuilt only when a
                // different view model instance arrives, not when an equal one does.
                val viewModelChanged = composer.changedInstance(viewModel)
                var onReset = composer.rememberedValue()
                if (viewModelChanged || onReset === empty) {
                    onReset = ViewModelAction(viewModel, 1)
                    composer.updateRememberedValue(onReset)
                }
                composer.endReplaceGroup()
                SettingsComponents.generalOptions(first as DrivingSettings, callbacks.onUpdate as (Any?) -> Unit, callbacks.onOpen as () -> Unit,
                        onReset as () -> Unit)
                return Unit
            }
            5 -> {
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // first holds the callbacks and second the driving settings. third is the path of
                // a custom audio clip, or null when none is chosen.
                val callbacks = first as SettingsPair
                val car = second as DrivingSettings
                val introEnabled = car.openingAnimation
                composer.startReplaceGroup(-227695981)
                val onUpdate = callbacks.onUpdate as (Any?) -> Unit
                val updateChanged = composer.changed(onUpdate)
                var onIntroToggle = composer.rememberedValue()
                if (updateChanged || onIntroToggle === empty) {
                    // Each switch and the slider get their own SettingToggle, told apart by the
                    // numbers 1, 2 and 3, and each one wraps the same onUpdate. Each is rebuilt
                    // only when onUpdate changes.
                    onIntroToggle = SettingToggle(1, onUpdate)
                    composer.updateRememberedValue(onIntroToggle)
                }
                composer.endReplaceGroup()
                SettingsComponents.switchRow("Animação de abertura", "Seu carro e um ponteiro girando por alguns segundos",
                        introEnabled, false, null, onIntroToggle as (Any?) -> Unit)
                SettingsComponents.divider()
                val vrumClipPath = third as String?
                val hasClip = vrumClipPath != null
                // The voice row's description depends on whether a custom clip exists. The same
                // test later picks the audio row's button text and whether the clear button is
                // shown.
                val description2 = if (hasClip) "Toca o seu áudio quando o carro liga"
                        else "Diz “Tudo pronto, seu nome. Boa estrada!” quando o carro liga"
                composer.startReplaceGroup(-227685329)
                val updateChanged2 = composer.changed(onUpdate)
                var onVoiceIntroToggle = composer.rememberedValue()
                if (updateChanged2 || onVoiceIntroToggle === empty) {
                    onVoiceIntroToggle = SettingToggle(2, onUpdate)
                    composer.updateRememberedValue(onVoiceIntroToggle)
                }
                composer.endReplaceGroup()
                SettingsComponents.switchRow("Voz na abertura", description2, car.openingVoice, false, null, onVoiceIntroToggle as (Any?) -> Unit)
                SettingsComponents.divider()
                // Name field: a local draft that is synced with and committed to the saved name
                composer.startReplaceGroup(673650509)
                composer.startReplaceGroup(-1623686199)
                var draftSlot = composer.rememberedValue()
                val policy = structuralEqualityPolicy<Any?>()
                val savedName = car.greetingName
                // The draft is seeded from the saved name only when the slot is first created.
                // Later changes to the saved name reach it only through the sync effect below.
                if (draftSlot === empty) {
                    draftSlot = mutableStateOf(savedName, policy)
                    composer.updateRememberedValue(draftSlot)
                }
                val draftName = draftSlot as MutableState<*>
                // The editing flag starts false and lives in the next slot of the same group as
                // the draft. Both State objects keep their identity for as long as this group
                // stays in the composition.
                var editingSlot = nextRemembered(composer, false, -1623684251)
                if (editingSlot === empty) {
                    editingSlot = mutableStateOf(false, policy)
                    composer.updateRememberedValue(editingSlot)
                }
                val editing = editingSlot as MutableState<*>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1623682151)
                val savedChanged = composer.changed(savedName)
                var onTtsStateChange = composer.rememberedValue()
                if (savedChanged || onTtsStateChange === empty) {
                    // The sync effect captures the saved name together with both State objects,
                    // and is rebuilt when the saved name changes. LaunchedEffect is keyed on the
                    // same name, so each new saved name cancels the old coroutine and launches the
                    // new block.
                    onTtsStateChange = NameSyncEffect(savedName, editing, draftName, null)
                    composer.updateRememberedValue(onTtsStateChange)
                }
                composer.endReplaceGroup()
                LaunchedEffect(savedName, onTtsStateChange as suspend CoroutineScope.() -> Unit)
                val currentDraft = draftName.value as String
                composer.startReplaceGroup(-1623679303)
                val commitChanged = composer.changed(savedName) or composer.changed(onUpdate)
                var onTtsError = composer.rememberedValue()
                if (commitChanged || onTtsError === empty) {
                    onTtsError = NameCommitEffect(savedName, onUpdate, editing, draftName, null)
                    composer.updateRememberedValue(onTtsError)
                }
                composer.endReplaceGroup()
                // This effect is keyed on the current draft text, so each edit cancels the running
                // commit coroutine and starts a fresh one with the block that is remembered now.
                LaunchedEffect(currentDraft, onTtsError as suspend CoroutineScope.() -> Unit)
                // Each rememberUpdatedState keeps one State object whose value is refreshed on
                // every recomposition. Whatever reads them later sees the latest saved name, draft
                // and editing flag.
                val latestSaved = rememberUpdatedState(savedName)
                val latestDraft = rememberUpdatedState(draftName.value as String)
                val latestEditing = rememberUpdatedState(editing.value as Boolean)
                composer.startReplaceGroup(-1623667443)
                val flushChanged = composer.changed(latestDraft) or composer.changed(latestEditing) or composer.changed(latestSaved) or composer.changed(onUpdate)
                var onIntroToggleChanged = composer.rememberedValue()
                if (flushChanged || onIntroToggleChanged === empty) {
                    onIntroToggleChanged = NameFlushEffect(onUpdate, latestDraft, latestEditing, latestSaved, 1)
                    composer.updateRememberedValue(onIntroToggleChanged)
                }
                composer.endReplaceGroup()
                // Keyed on Unit, this disposable effect starts once when the block enters the
                // composition and is not restarted on recomposition. Its block reads the values
                // through the State holders at the time it runs.
                DisposableEffect(Unit, onIntroToggleChanged as DisposableEffectScope.() -> DisposableEffectResult)
                val fieldValue = draftName.value as String
                val textPrimary = AppColors.textPrimary
                val fieldColors = OutlinedTextFieldDefaults.colors(textPrimary, textPrimary, cursorColor = AppColors.accent, focusedBorderColor = AppColors.accent, unfocusedBorderColor = AppColors.accentSoft)
                val fitScreen = Modifier
                val fillWidth = fillMaxWidthOf(fitScreen, 1.0f)
                composer.startReplaceGroup(-1623659684)
                var onNameChange = composer.rememberedValue()
                // The change handler is remembered with no keys, which is enough because it holds
                // only the two State objects, and those never change while the slot lives.
                if (onNameChange === empty) {
                    onNameChange = DraftNameChange(editing, draftName, 2)
                    composer.updateRememberedValue(onNameChange)
                }
                composer.endReplaceGroup()
                // By position, the field is enabled, not read-only and single line, with both the
                // minimum and maximum line counts set to 1. It uses the accent colour for the
                // cursor and focused border, and the soft accent for the unfocused border.
                OutlinedTextField(fieldValue, onNameChange as (String) -> Unit, fillWidth, true, false, LocalTextStyle.current, slotOf(SettingsComposableSingletons.nameFieldLabel), null, null, null, null, null, null, false,
                        VisualTransformation.None, KeyboardOptions.Default, KeyboardActions.Default, true, 1, 1, null, OutlinedTextFieldDefaults.shape, fieldColors)
                // The preview uses the draft text rather than the saved name, so the voice preview
                // follows what is typed even before it is committed.
                val previewName = draftName.value as String
                composer.endReplaceGroup()
                composer.startReplaceGroup(-227680067)
                // The audio section appears only when the opening voice is on. Its summary shows
                // the clip path, or a hint when there is none, and the button reads "Trocar" or
                // "Escolher" to match.
                if (car.openingVoice) {
                    SettingsComponents.divider()
                    SettingsComponents.actionRow("Áudio próprio",
                            vrumClipPath ?: "Toque um áudio seu no lugar da voz do Vrum (até 15 s)",
                            if (hasClip) "Trocar" else "Escolher", callbacks.onPickAudio as () -> Unit, false)
                    composer.startReplaceGroup(-227669882)
                    if (hasClip) {
                        TextButton(callbacks.onClearAudio as () -> Unit, content = slotOf(SettingsComposableSingletons.clearAudioContent))
                                
                    }
                    composer.endReplaceGroup()
                    Spacer(heightOf(fitScreen, 8f))
                    val playing = if (hasClip) "▶  Ouvir o áudio" else "▶  Ouvir a voz"
                    composer.startReplaceGroup(-227657908)
                    // The preview callback binds the callbacks object to the draft name. It is
                    // rebuilt whenever either one changes, so a click always passes the current
                    // draft.
                    val previewChanged = composer.changed(callbacks) or composer.changed(previewName)
                    var onPreview = composer.rememberedValue()
                    if (previewChanged || onPreview === empty) {
                        onPreview = BoundCallback(callbacks, 29, previewName)
                        composer.updateRememberedValue(onPreview)
                    }
                    composer.endReplaceGroup()
                    SettingsComponents.linkButton(playing, onPreview as () -> Unit)
                }
                composer.endReplaceGroup()
                // The volume slider appears only while the startup sound is enabled. It shows the
                // stored volume and reports changes through the third toggle.
                if (car.startupSound) {
                    SettingsComponents.divider()
                    composer.startReplaceGroup(-227652016)
                    val updateChanged3 = composer.changed(onUpdate)
                    var bootSoundVolumeChanged = composer.rememberedValue()
                    if (updateChanged3 || bootSoundVolumeChanged === empty) {
                        bootSoundVolumeChanged = SettingToggle(3, onUpdate)
                        composer.updateRememberedValue(bootSoundVolumeChanged)
                    }
                    composer.endReplaceGroup()
                    SettingsComponents.slider("Volume do som da partida", car.startupSoundVolume, bootSoundVolumeChanged as (Any?) -> Unit, null)
                }
                return Unit
            }
            else -> {
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // first is the holder whose settings feed this panel. second and third are the
                // optional lists of map apps and music players.
                val holder = first as ComposeModelHolder
                composer.startReplaceGroup(-1099749384)
                // This State records which picker dialog is open, and is null when none is. It
                // starts null and is shared by the open, select and dismiss actions below.
                var dialogSlot = composer.rememberedValue()
                if (dialogSlot === empty) {
                    dialogSlot = mutableStateOf(null, structuralEqualityPolicy())
                    composer.updateRememberedValue(dialogSlot)
                }
                val openDialog = dialogSlot as MutableState<*>
                composer.endReplaceGroup()
                val settings = holder.settings as DrivingSettings
                val mapApps = second as List<*>?
                val mapSummary = AppChoiceUtils.displayName(settings.mapApp, mapApps ?: emptyList<Any?>())
                composer.startReplaceGroup(-1099742522)
                var onChangeMap = composer.rememberedValue()
                if (onChangeMap === empty) {
                    // The open action is remembered without keys, because the dialog State it
                    // captures keeps its identity for the life of this slot.
                    onChangeMap = DialogStateAction(openDialog, 7)
                    composer.updateRememberedValue(onChangeMap)
                }
                composer.endReplaceGroup()
                SettingsComponents.actionRow("App de mapa", mapSummary, "Trocar", onChangeMap as () -> Unit, false)
                SettingsComponents.divider()
                composer.startReplaceGroup(-1099736992)
                val holderChanged = composer.changedInstance(holder)
                var onMapShortcut = composer.rememberedValue()
                if (holderChanged || onMapShortcut === empty) {
                    onMapShortcut = HolderToggle(holder, 7)
                    composer.updateRememberedValue(onMapShortcut)
                }
                composer.endReplaceGroup()
                SettingsComponents.switchRow("Botão Mapa ao lado", "Atalho para o app de mapa na barra de baixo da tela inicial",
                        settings.mapShortcut, false, null, onMapShortcut as (Any?) -> Unit)
                composer.startReplaceGroup(-1099734982)
                // The split-screen switch, and the divider before it, are shown only while the map
                // shortcut is on. The enclosing group keeps the following slots stable when the
                // switch appears or disappears.
                if (settings.mapShortcut) {
                    SettingsComponents.divider()
                    composer.startReplaceGroup(-1099728602)
                    val holderChanged2 = composer.changedInstance(holder)
                    var splitScreenReferenceChanged = composer.rememberedValue()
                    if (holderChanged2 || splitScreenReferenceChanged === empty) {
                        splitScreenReferenceChanged = HolderToggle(holder, 8)
                        composer.updateRememberedValue(splitScreenReferenceChanged)
                    }
                    composer.endReplaceGroup()
                    SettingsComponents.switchRow("Abrir em tela dividida",
                            "Pede para o mapa abrir ao lado do Vrum. Só funciona se a central aceitar duas janelas",
                            settings.mapSplitScreen, false, null, splitScreenReferenceChanged as (Any?) -> Unit)
                }
                composer.endReplaceGroup()
                SettingsComponents.divider()
                val players = third as List<*>?
                val playerSummary = AppChoiceUtils.displayName(settings.musicPlayer, players ?: emptyList<Any?>()) +
                        " (abre ao tocar no nome da música sem nada tocando)"
                composer.startReplaceGroup(-1099718264)
                var onChangePlayer = composer.rememberedValue()
                if (onChangePlayer === empty) {
                    onChangePlayer = DialogStateAction(openDialog, 8)
                    composer.updateRememberedValue(onChangePlayer)
                }
                composer.endReplaceGroup()
                SettingsComponents.actionRow("Player de música", playerSummary, "Trocar", onChangePlayer as () -> Unit, false)
                // The open dialog chooses what is drawn: null draws nothing, MAP_APP shows the map
                // picker over second, and MUSIC_PLAYER shows the player picker over third. Any
                // other value closes an empty group and then throws.
                when (openDialog.value as PickerDialog?) {
                    null -> {
                        composer.startReplaceGroup(-1099691759)
                        composer.endReplaceGroup()
                    }
                    PickerDialog.MAP_APP -> {
                        composer.startReplaceGroup(-1099715436)
                        composer.startReplaceGroup(-1099708267)
                        val changed = composer.changedInstance(holder)
                        var handleAppChange = composer.rememberedValue()
                        if (changed || handleAppChange === empty) {
                            // The selection handler receives the holder and the dialog State. It
                            // is rebuilt only for a different holder instance, while the dismiss
                            // action is created once.
                            handleAppChange = HolderSelection(holder, openDialog, 1)
                            composer.updateRememberedValue(handleAppChange)
                        }
                        var onDismiss = nextRemembered(composer, false, -1099705185)
                        if (onDismiss === empty) {
                            onDismiss = DialogStateAction(openDialog, 9)
                            composer.updateRememberedValue(onDismiss)
                        }
                        composer.endReplaceGroup()
                        // Unlike the summary, the picker gets the app list exactly as passed,
                        // which may be null, together with the current choice and the message to
                        // show when no app is available.
                        SettingsComponents.appPicker("App de mapa", second as List<*>?, settings.mapApp,
                                "Nenhum app de mapa instalado. Instale o Waze ou o Google Maps.", handleAppChange as (Any?) -> Unit,
                                onDismiss as () -> Unit)
                        composer.endReplaceGroup()
                    }
                    PickerDialog.MUSIC_PLAYER -> {
                        composer.startReplaceGroup(-1099703126)
                        composer.startReplaceGroup(-1099696422)
                        val changed = composer.changedInstance(holder)
                        var handleMusicAppChange = composer.rememberedValue()
                        if (changed || handleMusicAppChange === empty) {
                            handleMusicAppChange = HolderSelection(holder, openDialog, 2)
                            composer.updateRememberedValue(handleMusicAppChange)
                        }
                        var onDismiss = nextRemembered(composer, false, -1099693185)
                        if (onDismiss === empty) {
                            onDismiss = DialogStateAction(openDialog, 10)
                            composer.updateRememberedValue(onDismiss)
                        }
                        composer.endReplaceGroup()
                        SettingsComponents.appPicker("Player de música", third as List<*>?, settings.musicPlayer,
                                "Nenhum player de música encontrado.", handleMusicAppChange as (Any?) -> Unit, onDismiss as () -> Unit)
                        composer.endReplaceGroup()
                    }
                    else -> {
                        composer.startReplaceGroup(-1099716274)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
        }
    }
}
