/*
 * Renders the bodies of many small composable content lambdas through one Function3 class, where
 * the constructor's kind picks which body runs and captured carries the single object that body
 * reads. Compose calls invoke with the receiver scope or slot argument, the active Composer and
 * the packed changed bits. Each branch first applies Compose's skip check, then casts captured to
 * the type it needs and emits its UI. The biggest branch builds a settings section with remembered
 * click callbacks, saveable expand toggles and update-state text. The caller must pair each kind
 * with the matching captured type, or the cast throws ClassCastException during composition.
 */
// Kind 8 reads the theme's typography through its internal local, as the compiled form did.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.AppShortcut
import app.car.DrivingSettings
import app.car.Trip
import app.labels.UpperLabel
import app.ble.FixedSpacing
import app.license2.SectionAction
import app.license2.SystemSectionState
import app.license2.ToggleAction
import app.permissions.PermissionKind
import app.theme.AppColors
import app.theme.AppFonts
import app.tutorial.TutorialChapter
import app.ui.VrumUtils
import app.ui.compose2.ComposeScreens
import app.ui.compose2.LightCalibrationCard
import app.ui.compose2.ScreenComposables
import app.ui.compose2.VersionFooter
import app.ui3.AppIcon
import app.update.UpdateAvailable
import app.update.UpdateChecking
import app.update.UpdateDownloading
import app.update.UpdateFailed
import app.update.UpdateIdle
import app.update.UpdateLatest
import app.update.UpdateVerified
import app.work.VolumeIcons
import java.util.Locale

// Merged composable content lambdas (scope, composer, changed); [kind] selects the body
class ComposeScreenLambda(
    val kind: Int,
    val captured: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Follows the composable-lambda calling convention: p1 is the lambda's parameter, p2 the
     * Composer and p3 the changed bitmask. The Composer must be threaded into every child call so
     * each child records its groups in the same slot table. The unchecked casts turn captured or
     * remembered objects into function types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        // changed is a var because the kinds that read p1 (0 and 3) widen it with the result of
        // comparing p1 before deciding whether to skip.
        var changed = (p3 as Number).toInt()
        // Only kinds 0 and 3 use p1. The other kinds ignore it and test only their changed bits,
        // and every kind above 8 falls into the tutorial branch at the end.
        (@androidx.compose.runtime.Composable @androidx.compose.runtime.ExplicitGroupsComposable body@{
        when (kind) {
            0 -> {
                val scope = p1 as ColumnScope
                // Under Compose's changed convention, zero in these two bits means the caller
                // could not tell whether the argument changed, so the composer compares it. 4
                // marks it as different and 2 as the same.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // Nothing changed since the last composition: skip the body
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }
                val state = captured as ScreenState
                val success = state as? CheckupSuccessState
                // Any ScreenState that is not a CheckupSuccessState, including one from before a
                // check-up, shows the centered placeholder instead of the report.
                if (success == null) {
                    // The two branches use different replace-group keys, so when the state flips
                    // between placeholder and report, the slots of one branch are not reused by
                    // the other.
                    composer.startReplaceGroup(321769617)
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "Os n\u00fameros aparecem aqui depois do check-up.",
                            color = AppColors.onSurface,
                            fontSize = 12.sp,
                            fontFamily = AppFonts.body,
                            textAlign = TextAlign.Center,
                        )
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(322144531)
                    // Passes on only the scope's comparison bits (mask 0xe), so DiagnosticReport
                    // can skip when the same scope arrives again.
                    scope.DiagnosticReport(success.checkup)
                    composer.endReplaceGroup()
                }
            }
            1 -> {
                // Skips only when bit 0, the force flag, is clear and the masked value is exactly
                // 16. For example, changed 16 with a skipping composer returns early, while
                // changed 17 always redraws.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }
                // Reads the Wi-Fi name from the captured ConnectScreenState on each run, so a new
                // state object shows the new name on the next recomposition.
                Text(
                    text = "Conectar Wi-Fi (" + (captured as ConnectScreenState).device.wifiName + ")",
                    color = AppColors.onSurfaceMuted,
                    fontSize = 11.sp,
                    fontFamily = AppFonts.body,
                )
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }
                // Shows the captured list's size against a fixed 5, for example a 3-item list
                // gives "(3 de 5)". Nothing here stops the list from growing past 5.
                Text(
                    text = "Marque at\u00e9 5 apps (" + (captured as List<*>).size + " de 5):",
                    color = AppColors.accent,
                    fontSize = 12.sp,
                    fontFamily = AppFonts.body,
                )
            }
            3 -> {
                val size = p1 as Dp
                if ((changed and 6) == 0) {
                    // The Dp is compared through its float value, so only a different size sets
                    // the "changed" bits.
                    changed = changed or (if (composer.changed(size.value)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }
                val shortcut = captured as AppShortcut
                // The corner radius is a quarter of the given size, for example 48.dp gives 12.dp
                // corners.
                AppIcon(
                    shortcut.packageName,
                    shortcut.label,
                    Modifier.size(size).clip(RoundedCornerShape(size / 4)),
                )
            }
            4 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }
                // Uppercasing with Locale.ROOT keeps the result the same whatever the device
                // locale, so locale-specific case rules are not applied.
                Text(
                    text = (captured as UpperLabel).text.uppercase(Locale.ROOT),
                    modifier = Modifier.padding(top = 4.dp),
                    color = AppColors.accent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.body,
                )
            }
            5 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }
                val kind = captured as PermissionKind
                Text(
                    text = when (kind.ordinal) {
                        0, 1 -> "Permitir"
                        2 -> "Dados do app"
                        3, 6, 9, 10 -> "Abrir ajuste"
                        4 -> "Escolher tela inicial"
                        5 -> "Apps padr" + "\u00e3o"
                        7 -> "Abrir DuraSpeed"
                        8 -> "J" + "\u00e1 liberei"
                        else -> throw NoWhenBranchMatchedException()
                    },
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.body,
                )
            }
            6 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }
                // Renders a settings section as a series of ActionRows separated by dividers, with
                // the optional music-probe block near the end and the light-calibration card
                // always last.
                val state = captured as SystemSectionState
                // Keeps the tutorials callback across recompositions and rebuilds it only when a
                // different SystemSectionState instance arrives, so the row is not handed a new
                // lambda on every pass.
                composer.startReplaceGroup(1640270086)
                val stateChanged = composer.changedInstance(state)
                var tutorialsAction = composer.rememberedValue()
                if (stateChanged || tutorialsAction == Composer.Empty) {
                    tutorialsAction = SectionAction(state, 2)
                    composer.updateRememberedValue(tutorialsAction)
                }
                composer.endReplaceGroup()
                VrumUtils.ActionRow(
                    primary = "Tutoriais",
                    secondary = "V\u00eddeos curtos que ensinam cada fun\u00e7\u00e3o do Vrum",
                    buttonLabel = "Assistir",
                    onClick = tutorialsAction as () -> Unit,
                )
                VrumUtils.SectionDivider()
                // Zero missing permissions shows "Tudo liberado". Any other count is printed, for
                // example 3 gives "Faltam 3 permissões para tudo funcionar".
                val missing = state.missingPermissions
                VrumUtils.ActionRow(
                    primary = "Permiss\u00f5es",
                    secondary = if (missing == 0) "Tudo liberado" else "Faltam " + missing + " permiss\u00f5es para tudo funcionar",
                    buttonLabel = "Revisar",
                    onClick = state.onReviewPermissions,
                )
                VrumUtils.SectionDivider()
                val updateState = state.updateState
                val version = state.currentVersion
                val onCheckUpdate = state.onCheckUpdate
                val onInstallUpdate = state.onInstallUpdate
                // Picks the status line from the update state. Object states are matched by
                // equality and data-carrying states by type, and an unknown type throws
                // NoWhenBranchMatchedException.
                val text = when (updateState) {
                    UpdateIdle -> "Vers" + "\u00e3o instalada: ".plus(version)
                    UpdateChecking -> "Procurando atualiza" + "\u00e7\u00e3o\u2026"
                    UpdateLatest -> "Voc\u00ea j\u00e1 tem a vers\u00e3o mais nova (" + version + ")."
                    is UpdateAvailable -> {
                        // Integer division rounds down to whole MiB, so 15,728,640 bytes shows 15
                        // MB and anything under 1 MiB shows 0 MB.
                        val mb = updateState.sizeBytes / (1024 * 1024)
                        "Nova vers" + "\u00e3o " + updateState.version + " dispon\u00edvel" + " (" + mb + " MB)."
                    }
                    is UpdateDownloading -> "Baixando\u2026 " + updateState.percent + "%"
                    UpdateVerified -> "Download verificado. Confirme a instala" + "\u00e7\u00e3o na tela do Android."
                    is UpdateFailed -> "N\u00e3o deu certo: " + updateState.message
                    else -> throw NoWhenBranchMatchedException()
                }
                // "Atualizar" appears when an update is available, "Instalar" once the download is
                // verified, and "Verificar" in every other state.
                val buttonLabel = when {
                    updateState is UpdateAvailable -> "Atualizar"
                    updateState == UpdateVerified -> "Instalar"
                    else -> "Verificar"
                }
                // The install callback is used only when there is something to install. Every
                // other state reuses the check callback, so for example "Verificar" after a
                // failure checks again.
                val actionCallback = if (updateState is UpdateAvailable || updateState is UpdateVerified) onInstallUpdate else onCheckUpdate
                // Disables the button while a check or download is in progress, so the same action
                // cannot be started twice.
                val enabled = updateState !is UpdateChecking && updateState !is UpdateDownloading
                VrumUtils.ActionRow(
                    primary = "Atualiza" + "\u00e7\u00e3o do Vrum",
                    secondary = text,
                    buttonLabel = buttonLabel,
                    onClick = actionCallback,
                    enabled = enabled,
                )
                VrumUtils.SectionDivider()
                // This remembered value has no key, so it is created once per composition slot and
                // the same init object is handed to rememberSaveable each time.
                composer.startReplaceGroup(1640301728)
                var historyInit = composer.rememberedValue()
                if (historyInit == Composer.Empty) {
                    historyInit = FixedSpacing(7)
                    composer.updateRememberedValue(historyInit)
                }
                composer.endReplaceGroup()
                // Empty inputs mean the saved value is never reset by a key change. It is later
                // read as a Boolean toggle that decides whether the version history is shown.
                val showHistory = rememberSaveable(
                    inputs = arrayOf(),
                    init = historyInit as () -> Any,
                ) as MutableState<*>
                val historyLabel = if (showHistory.value as Boolean) "Ocultar" else "Ver"
                composer.startReplaceGroup(1640308833)
                // The toggle callback is rebuilt only when the composer sees a different state
                // object, so a changed value alone keeps the existing callback.
                val changedEffect = composer.changed(showHistory)
                var rememberedValue = composer.rememberedValue()
                if (changedEffect || rememberedValue == Composer.Empty) {
                    rememberedValue = ToggleAction(showHistory, 11)
                    composer.updateRememberedValue(rememberedValue)
                }
                val historyToggleCallback = rememberedValue as () -> Unit
                composer.endReplaceGroup()
                VrumUtils.ActionRow(
                    primary = "Novidades de cada vers" + "\u00e3o",
                    secondary = "O que mudou em cada atualiza" + "\u00e7\u00e3o do Vrum",
                    buttonLabel = historyLabel,
                    onClick = historyToggleCallback,
                )
                // Wrapping the conditional footer in its own group keeps the slots after it stable
                // whether or not the footer is emitted.
                composer.startReplaceGroup(1640310045)
                if (showHistory.value as Boolean) {
                    VersionFooter(version)
                }
                composer.endReplaceGroup()
                // This group encloses the whole optional music-probe block. When musicReport is
                // null, the divider, toggle state and row are not composed at all.
                composer.startReplaceGroup(1640312969)
                val report = state.musicReport
                if (report != null) {
                    VrumUtils.SectionDivider()
                    // Uses the same remember-then-rememberSaveable pattern as the history toggle,
                    // with its own group keys, so the two expand states are stored separately.
                    composer.startReplaceGroup(916125887)
                    var probeInit = composer.rememberedValue()
                    if (probeInit == Composer.Empty) {
                        probeInit = FixedSpacing(8)
                        composer.updateRememberedValue(probeInit)
                    }
                    composer.endReplaceGroup()
                    val probeExpanded = rememberSaveable(
                        inputs = arrayOf(),
                        init = probeInit as () -> Any,
                    ) as MutableState<*>
                    val probeLabel = if (probeExpanded.value as Boolean) "Ocultar" else "Ver"
                    composer.startReplaceGroup(916133920)
                    val probeChanged = composer.changed(probeExpanded)
                    var probeRemembered = composer.rememberedValue()
                    if (probeChanged || probeRemembered == Composer.Empty) {
                        probeRemembered = ToggleAction(probeExpanded, 12)
                        composer.updateRememberedValue(probeRemembered)
                    }
                    val probeToggleCallback = probeRemembered as () -> Unit
                    composer.endReplaceGroup()
                    VrumUtils.ActionRow(
                        primary = "Diagn" + "\u00f3stico da m\u00fasica",
                        secondary = "Se a m\u00fasica da central n\u00e3o aparece no Tocando agora",
                        buttonLabel = probeLabel,
                        onClick = probeToggleCallback,
                    )
                    composer.startReplaceGroup(1640324712)
                    if (probeExpanded.value as Boolean) {
                        // The help content gets both the report to display and the callback that
                        // runs a new probe.
                        ScreenComposables.ProbeHelp(report, state.onProbeMusic)
                    }
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                VrumUtils.SectionDivider()
                // The calibration card is drawn after the optional block in every case, so it
                // always ends the section.
                LightCalibrationCard(composer, 0)
            }
            7 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }
                val settings = captured as DrivingSettings
                // The text and its color both follow the same flag: the warm accent with rain, the
                // normal accent without.
                Text(
                    text = if (settings.garagemVivaChuva) "Com chuva" else "Sem chuva",
                    color = if (settings.garagemVivaChuva) AppColors.accentWarm else AppColors.accent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.body,
                )
            }
            // Lays out a live-trip card: a header row with a dot and title, the distance as the
            // main figure, then duration, average and maximum speed spread across one row.
            8 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }

                // Session header
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.size(10.dp).clip(CircleShape).background(AppColors.surfaceHigh, RectangleShape),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "VIAGEM ATIVA",
                        color = AppColors.accentWarm,
                        style = (composer.consume(LocalTypography) as Typography).labelMedium,
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))

                // Primary distance stat
                val trip = captured as Trip
                Text(
                    text = VrumUtils.formatDistance(trip.distanceMeters),
                    color = AppColors.onSurfaceMuted,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.body,
                )
                Spacer(modifier = Modifier.height(10.dp))

                // Secondary stats row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Speeds are truncated toward zero with toInt, for example 57.9 km/h shows "57
                    // km/h", and duration and distance are formatted by VrumUtils.
                    ComposeScreens.LabelValue("Dura" + "\u00e7\u00e3o", VrumUtils.formatDuration(trip.durationMillis))
                    ComposeScreens.LabelValue("M" + "\u00e9dia", trip.averageSpeedKmh.toInt().toString() + " km/h")
                    ComposeScreens.LabelValue("M" + "\u00e1xima", trip.maxSpeedKmh.toInt().toString() + " km/h")
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@body
                }
                // The icon has no content description because the text next to it already names
                // the action.
                Icon(
                    imageVector = VolumeIcons.nextIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
                // Label of the button that opens the next tutorial chapter
                val body = buildString {
                    append("Pr")
                    append("\u00f3")
                    append("ximo: ")
                    append((captured as TutorialChapter).title)
                }
                // A single line with an ellipsis keeps a long chapter title from wrapping the
                // button label.
                Text(
                    text = body,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.body,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        } as Function2<Composer, Int, Unit>).invoke(composer, 0)
        // Every branch that draws ends here with Unit, and the skip paths return Unit early after
        // skipToGroupEnd.
        return Unit
    }
}
