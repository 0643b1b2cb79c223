package app.mibetor.ui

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
     * Stores label in first, key in second and onClick in third, under kind 2; the stored order
     * differs from the parameter order, and the kind 2 branch reads them back in this stored
     * order.
     */
    constructor(onClick: () -> Unit, label: String, key: A.k_2) : this(label, key, onClick, 2)

    /**
     * Stores ledger in first, state in second and report in third, under kind 1; kind 1 reads
     * report from third and the UI state from second.
     */
    constructor(ledger: FuelLedger, report: FuelReport, state: MibeTorUiState) : this(ledger, state, report, 1)

    /**
     * kind selects the body: 0 is the check-up panel, 1 the fuel panel, 2 a modifier built from
     * p1, 3 a card row, 4 and 5 settings sections, and any other value the map and music app
     * section. p2 is always the composer and p3 the flags.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = U.l_2.a
        val composer = p2 as U.q_2
        val flags = (p3 as Number).toInt()
        when (kind) {
            0 -> {
                // Returns early only when bit 0x10 of flags is set, bit 0x01 is clear and
                // composer.D() holds; flags 16 can return here, while 17 or 0 always draw the
                // body.
                if ((flags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                val fontFamily = AppFonts.main
                R.T0_2.b("CHECK-UP DO CARRO", null, AppColors.accent, U0.E_2.T(13), null, T0.z.l, fontFamily, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 199686, 0, 130962)
                val textSecondary = AppColors.textSecondary
                R.T0_2.b("O que a central do carro guarda sobre o passado dele: falhas, falhas apagadas e testes que ainda não rodaram. Ideal antes de comprar um usado.",
                        null, textSecondary, U0.E_2.T(11), null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0,
                        130994)
                // The button gets a loading flag and a connection flag from separate sources, so
                // it can show loading while the snapshot reports the car as disconnected.
                val dialogResult = first as CheckupUiState
                ComposeModel.checkupButton(dialogResult == CheckupLoading, (second as MibeTorUiState).snapshot.isConnected(), third as () -> Unit, composer, 0)
                // One finding row is drawn per finding, in list order; an empty findings list
                // draws nothing below the button.
                if (dialogResult is CheckupSuccessState) {
                    composer.W(321247732)
                    val iterator = dialogResult.findings.listIterator(0)
                    while (iterator.hasNext()) {
                        ComposeModel.findingRow(iterator.next(), composer, 0)
                    }
                    composer.q(false)
                    return Unit
                }
                if (dialogResult is CheckupErrorState) {
                    composer.W(321320985)
                    R.T0_2.b(dialogResult.message, null, AppColors.error, U0.E_2.T(12), null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 3072, 0, 130994)
                    composer.q(false)
                } else if (dialogResult == CheckupLoading) {
                    composer.W(321450038)
                    R.T0_2.b("Lendo a central… leva alguns segundos.", null, textSecondary, U0.E_2.T(12), null, null, fontFamily,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 130994)
                    composer.q(false)
                } else {
                    // Only DoneState gets past this check without the throw; it draws nothing
                    // below the button.
                    if (dialogResult != DoneState) {
                        composer.W(10360827)
                        composer.q(false)
                        throw K0.e_2(0)
                    }
                    composer.W(10374391)
                    composer.q(false)
                }
                return Unit
            }
            1 -> {
                if ((flags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                FuelSections.sectionTitle("CONSUMO MEDIDO NESTE CARRO", composer, 6)
                val ledger = first as FuelLedger
                val report = third as FuelReport
                FuelSections.readoutList(listOf(FuelDisplay.readout(FuelType.GASOLINA, ledger, report), FuelDisplay.readout(FuelType.ETANOL, ledger, report)), composer, 0)
                composer.W(-176608295)
                // toInt truncates, so a break-even of 68.9 shows as "68% (regra: 70%)". A null
                // break-even leaves the row out.
                val threshold = report.ethanolBreakEven
                if (threshold != null) {
                    FuelSections.readoutList(listOf(ConsumptionReadout("Etanol compensa abaixo de", "${threshold.toInt()}% (regra: 70%)")),
                            composer, 0)
                }
                composer.q(false)
                FuelSections.sectionTitle("AGORA", composer, 6)
                val uiState = second as MibeTorUiState
                val snapshot = uiState.snapshot
                val live = snapshot.connection == ConnectionMode.LIVE
                val declared = uiState.settings.declaredFuel
                val flex = snapshot.ethanolPercent
                val resolved = FuelLedger.resolveFuelType(flex, declared)
                // A flex reading with no resolved type is shown as a blend that is left out of the
                // count. A flex reading with a resolved type shows both. With no flex reading,
                // only a resolved declared type counts. Otherwise the declared fuel is shown as
                // left out.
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
                    // LOAD_ESTIMATE is still listed, but marked as not counted. A null source, or
                    // any source while not LIVE, falls back to the connect prompt.
                    if (it == ConsumptionSource.LOAD_ESTIMATE) it.label + ": não entra na conta" else it.label
                } ?: "Conecte o adaptador"
                val sourceRow = ConsumptionReadout("De onde vem o consumo", source)
                // This row is null while not LIVE or when the level is unknown, and listOfNotNull
                // then drops it, so the list holds two or three rows.
                val levelRow = snapshot.fuelLevelPercent?.takeIf { live }?.let {
                    ConsumptionReadout("Nível do tanque (sensor)", "${it.toInt()}%")
                }
                FuelSections.readoutList(listOfNotNull(tankRow, sourceRow, levelRow), composer, 0)
                R.T0_2.b("A conta usa só os km rodados com o adaptador ligado. Mistura no tanque (entre 40% e 80% de etanol) fica de fora até virar um combustível só.",
                        null, AppColors.textMuted, U0.E_2.T(10), null, null, AppFonts.main, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        3078, 0, 130994)
                return Unit
            }
            2 -> {
                // This branch has no early return because it always has to hand back the modifier
                // it builds; it returns result instead of Unit.
                val modifier = p1 as g0.o_2
                composer.W(1412290406)
                val currentOnClick = U.d_2.V(third as () -> Unit, composer)
                composer.W(1893539607)
                val label = first as String
                val labelChanged = composer.f(label) or composer.f(currentOnClick)
                var semanticsBlock = composer.M()
                // A new SemanticsBlock is built only when label or currentOnClick compares as
                // changed, or when the slot still holds the empty marker; otherwise the earlier
                // instance is reused.
                if (labelChanged || semanticsBlock === empty) {
                    semanticsBlock = SemanticsBlock(label, 6, currentOnClick)
                    composer.g0(semanticsBlock)
                }
                composer.q(false)
                val withSemantics = g0.o_2::class.java.cast(M0.k_2.b(modifier, true, semanticsBlock as (Any?) -> Unit))
                composer.W(1893543398)
                val key = second as A.k_2
                val keyChanged = composer.f(key) or composer.f(currentOnClick)
                var pointerBlock = composer.M()
                // The pointer block is rebuilt when key or currentOnClick changes, and key is
                // passed again to z0.v_2.a next to it, so a new key gives a new tap block.
                if (keyChanged || pointerBlock === empty) {
                    pointerBlock = PointerTapBlock(key, currentOnClick, null)
                    composer.g0(pointerBlock)
                }
                composer.q(false)
                val result = z0.v_2.a(withSemantics, key, pointerBlock as (Any?, Any?) -> Any?)
                composer.q(false)
                return result
            }
            3 -> {
                if ((flags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                val modifier = g0.l_2.a
                // Row: status icon followed by the card texts
                val rowPolicy = B.o0_2.b(B.j.a, g0.b_2.n, composer, 48)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowModifier = g0.a_2.d(composer, modifier)
                val nodeFactory = F0.j.b
                composer.a0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.j0()
                }
                val setMeasurePolicy = F0.j.f
                U.d_2.Z(setMeasurePolicy, composer, rowPolicy)
                val setLocals = F0.j.e
                U.d_2.Z(setLocals, composer, rowLocals)
                val setKeyHash = F0.j.g
                if (composer.O || composer.M() != rowKey) {
                    u.a_2.j(rowKey, composer, rowKey, setKeyHash)
                }
                val setModifier = F0.j.d
                U.d_2.Z(setModifier, composer, rowModifier)
                val status = first as VrumCardState
                val icon: t0.f_2
                // Unlocked cards use the icon from m2.d_2.t(). Locked cards use the outline icon
                // below, which is kept in m2.d_2.f.
                if (status.unlocked) {
                    icon = m2.d_2.t()
                } else {
                    var cached = m2.d_2.f
                    // m2.d_2.f is shared by every instance, so the path is built on the first
                    // locked card only and reused afterwards.
                    if (cached == null) {
                        // Filled.ErrorOutline icon, built once and cached
                        val builder = t0.e_2("Filled.ErrorOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = n0.Y_2(n0.u_2.b)
                        val path = U.T0_2(1)
                        path.i(11.0f, 15.0f)
                        path.f(2.0f)
                        path.m(2.0f)
                        path.f(-2.0f)
                        path.b()
                        path.i(11.0f, 7.0f)
                        path.f(2.0f)
                        path.m(6.0f)
                        path.f(-2.0f)
                        path.b()
                        path.i(11.99f, 2.0f)
                        path.c(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.k(4.47f, 10.0f, 9.99f, 10.0f)
                        path.c(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.j(17.52f, 2.0f, 11.99f, 2.0f)
                        path.b()
                        path.i(12.0f, 20.0f)
                        path.d(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.k(3.58f, -8.0f, 8.0f, -8.0f)
                        path.k(8.0f, 3.58f, 8.0f, 8.0f)
                        path.k(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.b()
                        t0.e_2.a(builder, path.d, 0, fill)
                        cached = builder.b()
                        m2.d_2.f = cached
                    }
                    // cached cannot be null here; it was either non-null when read or was assigned
                    // just above.
                    icon = cached!!
                }
                val unlocked = status.unlocked
                // The same unlocked flag picks both the label and the colour, so the two always
                // agree.
                val statusLabel = if (unlocked) "Liberado" else "Pendente"
                val statusColor = if (unlocked) AppColors.accent else AppColors.textSecondary
                R.D_2.a(icon, statusLabel, androidx.compose.foundation.layout.c_2.m(modifier, 28f), statusColor, composer, 384, 0)
                B.d_2.b(composer, androidx.compose.foundation.layout.c_2.p(modifier, 14f))
                // Column with the card title and subtitle
                val columnModifier = B.z.A(1.0f)
                val columnPolicy = B.x_2.a(B.j.c, g0.b_2.p, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val materializedColumn = g0.a_2.d(composer, columnModifier)
                composer.a0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.j0()
                }
                U.d_2.Z(setMeasurePolicy, composer, columnPolicy)
                U.d_2.Z(setLocals, composer, columnLocals)
                if (composer.O || composer.M() != columnKey) {
                    u.a_2.j(columnKey, composer, columnKey, setKeyHash)
                }
                U.d_2.Z(setModifier, composer, materializedColumn)
                val copy = second as CardCopy
                val fontFamily = AppFonts.main
                R.T0_2.b(copy.title, null, AppColors.textPrimary, U0.E_2.T(18), null, T0.z.l, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        199680, 0, 130962)
                R.T0_2.b(copy.subtitle, null, AppColors.textSecondary, U0.E_2.T(14), null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        3072, 0, 130994)
                composer.q(true)
                composer.q(true)
                val actions = status.actions
                // With no actions, neither the 10f spacer nor the button row is added; the card
                // ends after the title and subtitle.
                if (!actions.isEmpty()) {
                    val spacing = 10f
                    B.d_2.b(composer, androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, spacing, 0.0f, 0.0f, 13))
                    // Row of action buttons
                    val actionsPolicy = B.o0_2.b(B.j.h(spacing), g0.b_2.m, composer, 6)
                    val actionsKey = composer.P
                    val actionsLocals = composer.m()
                    val actionsModifier = g0.a_2.d(composer, modifier)
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    U.d_2.Z(setMeasurePolicy, composer, actionsPolicy)
                    U.d_2.Z(setLocals, composer, actionsLocals)
                    if (composer.O || composer.M() != actionsKey) {
                        u.a_2.j(actionsKey, composer, actionsKey, setKeyHash)
                    }
                    U.d_2.Z(setModifier, composer, actionsModifier)
                    composer.W(2099982377)
                    // Each action gets its own BoundCallback bound to that action. It is rebuilt
                    // only when onAction or that action changes.
                    for (action in actions as List<CardAction>) {
                        composer.W(2071404820)
                        val onAction = third as (CardAction) -> Unit
                        val changed = composer.f(onAction) or composer.f(action)
                        var onClick = composer.M()
                        if (changed || onClick === empty) {
                            onClick = BoundCallback(onAction, 23, action)
                            composer.g0(onClick)
                        }
                        composer.q(false)
                        R.g0_2.b(onClick as () -> Unit, androidx.compose.foundation.layout.c_2.i(modifier, 52f, 0.0f, 2), false, null,
                                R.l_2.a(AppColors.accent, AppColors.onAccent, composer, 12), null, null, null, null,
                                c0.c_2.c(1818904736, SettingsUiLambda(5, action), composer), composer, 805306416, 492)
                    }
                    composer.q(false)
                    composer.q(true)
                }
                return Unit
            }
            4 -> {
                if ((flags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                val callbacks = second as SettingsPair
                composer.W(921354001)
                val viewModel = third as SettingsViewModel
                // onReset is rebuilt only when the view model instance changes; onUpdate and
                // onOpen come straight from callbacks and are not stored here.
                val viewModelChanged = composer.h(viewModel)
                var onReset = composer.M()
                if (viewModelChanged || onReset === empty) {
                    onReset = ViewModelAction(viewModel, 1)
                    composer.g0(onReset)
                }
                composer.q(false)
                SettingsComponents.generalOptions(first as DrivingSettings, callbacks.onUpdate as (Any?) -> Unit, callbacks.onOpen as () -> Unit,
                        onReset as () -> Unit, composer, 0)
                return Unit
            }
            5 -> {
                if ((flags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                val callbacks = first as SettingsPair
                val car = second as DrivingSettings
                val introEnabled = car.openingAnimation
                composer.W(-227695981)
                val onUpdate = callbacks.onUpdate as (Any?) -> Unit
                val updateChanged = composer.f(onUpdate)
                var onIntroToggle = composer.M()
                // The three SettingToggle instances differ only in their first argument (1, 2 and
                // 3), and each is rebuilt only when onUpdate changes.
                if (updateChanged || onIntroToggle === empty) {
                    onIntroToggle = SettingToggle(1, onUpdate)
                    composer.g0(onIntroToggle)
                }
                composer.q(false)
                SettingsComponents.switchRow("Animação de abertura", "Seu carro e um ponteiro girando por alguns segundos",
                        introEnabled, false, null, onIntroToggle as (Any?) -> Unit, composer, 54, 24)
                SettingsComponents.divider(composer, 0)
                val vrumClipPath = third as String?
                val hasClip = vrumClipPath != null
                val description2 = if (hasClip) "Toca o seu áudio quando o carro liga"
                        else "Diz “Tudo pronto, seu nome. Boa estrada!” quando o carro liga"
                composer.W(-227685329)
                val updateChanged2 = composer.f(onUpdate)
                var onVoiceIntroToggle = composer.M()
                if (updateChanged2 || onVoiceIntroToggle === empty) {
                    onVoiceIntroToggle = SettingToggle(2, onUpdate)
                    composer.g0(onVoiceIntroToggle)
                }
                composer.q(false)
                SettingsComponents.switchRow("Voz na abertura", description2, car.openingVoice, false, null, onVoiceIntroToggle as (Any?) -> Unit, composer, 6, 24)
                SettingsComponents.divider(composer, 0)
                // Name field: a local draft that is synced with and committed to the saved name
                composer.W(673650509)
                composer.W(-1623686199)
                var draftSlot = composer.M()
                val policy = U.T_2.i
                val savedName = car.greetingName
                // The draft starts from savedName only when the slot still holds the empty marker.
                // A later change to savedName does not reset it here; that is left to
                // NameSyncEffect below.
                if (draftSlot === empty) {
                    draftSlot = U.d_2.O(savedName, policy)
                    composer.g0(draftSlot)
                }
                val draftName = draftSlot as U.Z_2
                var editingSlot = B.z.p(composer, false, -1623684251)
                if (editingSlot === empty) {
                    editingSlot = U.d_2.O(false, policy)
                    composer.g0(editingSlot)
                }
                val editing = editingSlot as U.Z_2
                composer.q(false)
                composer.W(-1623682151)
                val savedChanged = composer.f(savedName)
                var onTtsStateChange = composer.M()
                // NameSyncEffect is rebuilt whenever savedName changes, and savedName is also the
                // value passed with it to U.d_2.e.
                if (savedChanged || onTtsStateChange === empty) {
                    onTtsStateChange = NameSyncEffect(savedName, editing, draftName, null)
                    composer.g0(onTtsStateChange)
                }
                composer.q(false)
                U.d_2.e(onTtsStateChange as (Any?, Any?) -> Any?, composer, savedName)
                val currentDraft = draftName.value as String
                composer.W(-1623679303)
                val commitChanged = composer.f(savedName) or composer.f(onUpdate)
                var onTtsError = composer.M()
                // NameCommitEffect is passed currentDraft rather than savedName, so each new draft
                // text goes with it; the instance itself is rebuilt only when savedName or
                // onUpdate changes.
                if (commitChanged || onTtsError === empty) {
                    onTtsError = NameCommitEffect(savedName, onUpdate, editing, draftName, null)
                    composer.g0(onTtsError)
                }
                composer.q(false)
                U.d_2.e(onTtsError as (Any?, Any?) -> Any?, composer, currentDraft)
                val latestSaved = U.d_2.V(savedName, composer)
                val latestDraft = U.d_2.V(draftName.value as String, composer)
                val latestEditing = U.d_2.V(editing.value as Boolean, composer)
                composer.W(-1623667443)
                val flushChanged = composer.f(latestDraft) or composer.f(latestEditing) or composer.f(latestSaved) or composer.f(onUpdate)
                var onIntroToggleChanged = composer.M()
                if (flushChanged || onIntroToggleChanged === empty) {
                    // This effect is given Unit, not a changing value. It reads the draft, the
                    // editing flag and the saved name only through latestDraft, latestEditing and
                    // latestSaved.
                    onIntroToggleChanged = NameFlushEffect(onUpdate, latestDraft, latestEditing, latestSaved, 1)
                    composer.g0(onIntroToggleChanged)
                }
                composer.q(false)
                U.d_2.c(Unit, onIntroToggleChanged as (Any?) -> Any?, composer)
                val fieldValue = draftName.value as String
                val textPrimary = AppColors.textPrimary
                val fieldColors = R.J_2.c(textPrimary, textPrimary, 0L, 0L, 0L, 0L, AppColors.accent, AppColors.accentSoft, 0L, composer, 2147477500)
                val fitScreen = g0.l_2.a
                val fillWidth = androidx.compose.foundation.layout.c_2.e(fitScreen, 1.0f)
                composer.W(-1623659684)
                var onNameChange = composer.M()
                // onNameChange is built once. editing and draftName are the same slot objects for
                // as long as those slots keep their values, so it has nothing to compare.
                if (onNameChange === empty) {
                    onNameChange = DraftNameChange(editing, draftName, 2)
                    composer.g0(onNameChange)
                }
                composer.q(false)
                R.S_2.b(fieldValue, onNameChange as (Any?) -> Unit, fillWidth, false, false, null, SettingsComposableSingletons.nameFieldLabel, null, null, null, null, null, null, false,
                        null, null, null, true, 0, 0, null, null, fieldColors, composer, 1573296, 12582912, 0, 4063160)
                // The draft is read again after the text field, so the preview below uses the same
                // draft value the field shows.
                val previewName = draftName.value as String
                composer.q(false)
                composer.W(-227680067)
                // The custom audio row, the clear button and the preview only appear while the
                // opening voice is on. hasClip alone does not show them.
                if (car.openingVoice) {
                    SettingsComponents.divider(composer, 0)
                    SettingsComponents.actionRow("Áudio próprio",
                            vrumClipPath ?: "Toque um áudio seu no lugar da voz do Vrum (até 15 s)",
                            if (hasClip) "Trocar" else "Escolher", callbacks.onPickAudio as () -> Unit, false, composer, 6, 16)
                    composer.W(-227669882)
                    if (hasClip) {
                        R.g0_2.d(callbacks.onClearAudio as () -> Unit, null, false, null, null, null, null, null, null, SettingsComposableSingletons.clearAudioContent,
                                composer, 805306368, 510)
                    }
                    composer.q(false)
                    B.d_2.b(composer, androidx.compose.foundation.layout.c_2.g(fitScreen, 8f))
                    val playing = if (hasClip) "▶  Ouvir o áudio" else "▶  Ouvir a voz"
                    composer.W(-227657908)
                    val previewChanged = composer.f(callbacks) or composer.f(previewName)
                    var onPreview = composer.M()
                    if (previewChanged || onPreview === empty) {
                        // The preview callback is rebuilt when callbacks or the draft name
                        // changes, so it always carries the name currently typed.
                        onPreview = BoundCallback(callbacks, 29, previewName)
                        composer.g0(onPreview)
                    }
                    composer.q(false)
                    SettingsComponents.linkButton(playing, onPreview as () -> Unit, composer, 0)
                }
                composer.q(false)
                // The volume slider is shown only while startupSound is on. Its value comes from
                // startupSoundVolume whatever that flag is.
                if (car.startupSound) {
                    SettingsComponents.divider(composer, 0)
                    composer.W(-227652016)
                    val updateChanged3 = composer.f(onUpdate)
                    var bootSoundVolumeChanged = composer.M()
                    if (updateChanged3 || bootSoundVolumeChanged === empty) {
                        bootSoundVolumeChanged = SettingToggle(3, onUpdate)
                        composer.g0(bootSoundVolumeChanged)
                    }
                    composer.q(false)
                    SettingsComponents.slider("Volume do som da partida", car.startupSoundVolume, bootSoundVolumeChanged as (Any?) -> Unit, null, composer, 6, 8)
                }
                return Unit
            }
            else -> {
                if ((flags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                val holder = first as ComposeModelHolder
                composer.W(-1099749384)
                var dialogSlot = composer.M()
                // openDialog starts as null, so no picker is open on first display. Only the
                // DialogStateAction and HolderSelection instances below are handed this slot.
                if (dialogSlot === empty) {
                    dialogSlot = U.d_2.O(null, U.T_2.i)
                    composer.g0(dialogSlot)
                }
                val openDialog = dialogSlot as U.Z_2
                composer.q(false)
                val settings = holder.settings as DrivingSettings
                val mapApps = second as List<*>?
                val mapSummary = AppChoiceUtils.displayName(settings.mapApp, mapApps ?: emptyList<Any?>())
                composer.W(-1099742522)
                var onChangeMap = composer.M()
                if (onChangeMap === empty) {
                    // DialogStateAction codes 7 and 8 are the two "Trocar" actions, and 9 and 10
                    // are the matching dismiss actions; each is built once, since openDialog does
                    // not change.
                    onChangeMap = DialogStateAction(openDialog, 7)
                    composer.g0(onChangeMap)
                }
                composer.q(false)
                SettingsComponents.actionRow("App de mapa", mapSummary, "Trocar", onChangeMap as () -> Unit, false, composer, 3462, 16)
                SettingsComponents.divider(composer, 0)
                composer.W(-1099736992)
                val holderChanged = composer.h(holder)
                var onMapShortcut = composer.M()
                if (holderChanged || onMapShortcut === empty) {
                    onMapShortcut = HolderToggle(holder, 7)
                    composer.g0(onMapShortcut)
                }
                composer.q(false)
                SettingsComponents.switchRow("Botão Mapa ao lado", "Atalho para o app de mapa na barra de baixo da tela inicial",
                        settings.mapShortcut, false, null, onMapShortcut as (Any?) -> Unit, composer, 54, 24)
                composer.W(-1099734982)
                // The split-screen switch is only shown while the map shortcut is on.
                // mapSplitScreen keeps its value while the switch is hidden.
                if (settings.mapShortcut) {
                    SettingsComponents.divider(composer, 0)
                    composer.W(-1099728602)
                    val holderChanged2 = composer.h(holder)
                    var splitScreenReferenceChanged = composer.M()
                    if (holderChanged2 || splitScreenReferenceChanged === empty) {
                        splitScreenReferenceChanged = HolderToggle(holder, 8)
                        composer.g0(splitScreenReferenceChanged)
                    }
                    composer.q(false)
                    SettingsComponents.switchRow("Abrir em tela dividida",
                            "Pede para o mapa abrir ao lado do Vrum. Só funciona se a central aceitar duas janelas",
                            settings.mapSplitScreen, false, null, splitScreenReferenceChanged as (Any?) -> Unit, composer, 54, 24)
                }
                composer.q(false)
                SettingsComponents.divider(composer, 0)
                val players = third as List<*>?
                val playerSummary = AppChoiceUtils.displayName(settings.musicPlayer, players ?: emptyList<Any?>()) +
                        " (abre ao tocar no nome da música sem nada tocando)"
                composer.W(-1099718264)
                var onChangePlayer = composer.M()
                if (onChangePlayer === empty) {
                    onChangePlayer = DialogStateAction(openDialog, 8)
                    composer.g0(onChangePlayer)
                }
                composer.q(false)
                SettingsComponents.actionRow("Player de música", playerSummary, "Trocar", onChangePlayer as () -> Unit, false, composer, 3462, 16)
                // Only null, MAP_APP and MUSIC_PLAYER are handled; any other value ends in the
                // throw.
                when (openDialog.value as PickerDialog?) {
                    null -> {
                        composer.W(-1099691759)
                        composer.q(false)
                    }
                    PickerDialog.MAP_APP -> {
                        composer.W(-1099715436)
                        composer.W(-1099708267)
                        val changed = composer.h(holder)
                        var handleAppChange = composer.M()
                        if (changed || handleAppChange === empty) {
                            // HolderSelection takes both holder and openDialog, with 1 for the map
                            // app and 2 for the music player. It is rebuilt when holder changes.
                            handleAppChange = HolderSelection(holder, openDialog, 1)
                            composer.g0(handleAppChange)
                        }
                        var onDismiss = B.z.p(composer, false, -1099705185)
                        if (onDismiss === empty) {
                            onDismiss = DialogStateAction(openDialog, 9)
                            composer.g0(onDismiss)
                        }
                        composer.q(false)
                        SettingsComponents.appPicker("App de mapa", second as List<*>?, settings.mapApp,
                                "Nenhum app de mapa instalado. Instale o Waze ou o Google Maps.", handleAppChange as (Any?) -> Unit,
                                onDismiss as () -> Unit, composer, 199686)
                        composer.q(false)
                    }
                    PickerDialog.MUSIC_PLAYER -> {
                        composer.W(-1099703126)
                        composer.W(-1099696422)
                        val changed = composer.h(holder)
                        var handleMusicAppChange = composer.M()
                        if (changed || handleMusicAppChange === empty) {
                            handleMusicAppChange = HolderSelection(holder, openDialog, 2)
                            composer.g0(handleMusicAppChange)
                        }
                        var onDismiss = B.z.p(composer, false, -1099693185)
                        if (onDismiss === empty) {
                            onDismiss = DialogStateAction(openDialog, 10)
                            composer.g0(onDismiss)
                        }
                        composer.q(false)
                        SettingsComponents.appPicker("Player de música", third as List<*>?, settings.musicPlayer,
                                "Nenhum player de música encontrado.", handleMusicAppChange as (Any?) -> Unit, onDismiss as () -> Unit, composer, 199686)
                        composer.q(false)
                    }
                    else -> {
                        composer.W(-1099716274)
                        composer.q(false)
                        throw K0.e_2(0)
                    }
                }
                return Unit
            }
        }
    }
}
