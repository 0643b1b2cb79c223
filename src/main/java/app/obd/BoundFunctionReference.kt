/*
 * Provides one Function1 that stands in for many bound function references, with the integer kind
 * choosing which body runs against the stored receiver. Each branch casts receiver and the single
 * argument p1 to the types that branch expects, so whoever builds an instance must pair kind with
 * a receiver of the matching class. Results differ by branch: Unit for side effects, a Boolean or
 * FocusResult for focus and key handling, a PlaybackStatus, a repository value, or
 * COROUTINE_SUSPENDED for the suspending save. Many branches only launch work in a coroutine scope
 * and return at once without waiting for it.
 */
package app.obd

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.car.MibeTorFilter
import app.car.MibeTorSelection
import app.car.LauncherEvent
import app.car.ObdDeviceItem
import app.mibetor.ui.MibeTorEvent
import app.compose.edit.TextEditor
import app.compose.focus.FocusDirection
import app.compose.focus.FocusDirectionUtils
import app.compose.focus.FocusResult
import app.compose.graphics.ColorOps
import app.compose.interop.ComposeFocusHost
import app.compose.interop.FocusRectUtils
import app.compose.node.NodeUtils
import app.compose.platform.ComposeHostView
import app.compose.render.KeyDispatchAction
import app.compose.render.KeyInputHandler
import androidx.compose.ui.text.input.CommitTextCommand
import app.input.KeyEventUtils
import app.input.KeyEventWrapper
import app.media.MediaPlayerRegistry
import app.media.PlaybackStatus
import app.media.PlayerCommand
import app.vehicle.GpsSpeedFix
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Function reference bound to a receiver; [kind] selects which target is invoked. */
class BoundFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Dispatches on kind with no validation; a receiver or argument of the wrong type for the
     * chosen kind throws ClassCastException from the cast in that branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Runs saveGears directly on the caller's continuation passed as p1, so this kind
                // behaves like a suspend function; a synchronous finish yields Unit, otherwise
                // COROUTINE_SUSPENDED is returned and the caller resumes later.
                val objSaveGears = (receiver as GearLearner).let { gears -> suspend { gears.saveGears() } }.startCoroutineUninterceptedOrReturn(p1 as Continuation<Unit>)
                if (objSaveGears !== COROUTINE_SUSPENDED) Unit else objSaveGears
            }
            1 -> {
                val fix = p1 as GpsSpeedFix
                val calibrator = receiver as SpeedCalibrator
                // All reads and writes of the estimator, the counter and the state happen under
                // calibrator.lock, so concurrent fixes cannot interleave; the snapshot is built
                // inside the lock but written outside it.
                val snapshot = synchronized(calibrator.lock) {
                    // Without an active session the fix is ignored and nothing is published or
                    // persisted.
                    if (calibrator.activeSession == null) {
                        null
                    } else {
                        val updated = calibrator.estimator.withFix(fix)
                        // withFix returns a new estimator, and a change in sampleCount is how
                        // acceptance is detected; for example 12 samples before and 12 after means
                        // the fix was rejected, so the state is left unchanged.
                        val changed = updated.sampleCount != calibrator.estimator.sampleCount
                        calibrator.estimator = updated
                        if (!changed) {
                            null
                        } else {
                            // The counter rises once per accepted fix and is not reset here, so
                            // from the 60th accepted fix onward every accepted fix produces a
                            // snapshot.
                            calibrator.updateCount++
                            calibrator.state.update { it.copy(updated.estimate()) }
                            // Persist only after enough accepted samples
                            if (calibrator.updateCount >= 60) calibrator.createSnapshot() else null
                        }
                    }
                }
                if (snapshot != null) {
                    // History writing is launched on the calibrator's own scope after the lock is
                    // released, so the write never runs while the lock is held.
                    calibrator.scope.launch { calibrator.writeHistory(snapshot) }
                }
                Unit
            }
            2 -> {
                val callback = p1 as () -> Unit
                val focusQueue = (receiver as ComposeHostView).focusQueue
                // A callback already in the queue is not added twice, so repeated requests with
                // the same lambda queue it only once.
                if (!focusQueue.contains(callback)) {
                    focusQueue.add(callback)
                }
                Unit
            }
            3 -> {
                val direction = (p1 as FocusDirection).value
                val host = receiver as ComposeHostView
                var moved = false
                // Direction values 7 and 8 skip the search entirely and the result stays false.
                if (direction != 7 && direction != 8) {
                    val androidDirection = FocusDirectionUtils.toDirection(direction)
                        ?: throw IllegalStateException("Invalid focus direction")
                    // When the host reports focused bounds the search starts from that rectangle,
                    // otherwise from the view that currently holds Android focus.
                    val bounds = host.focusedBounds()
                    val rect = if (bounds != null) ColorOps.toRect(bounds) else null
                    val focusFinder = FocusFinder.getInstance()
                    val next = if (rect == null) {
                        focusFinder.findNextFocus(host, host.findFocus(), androidDirection)
                    } else {
                        focusFinder.findNextFocusFromRect(host, rect, androidDirection)
                    }
                    if (next != null) {
                        // Finding a candidate is not enough: moved becomes true only if matches
                        // accepts that view for the direction and rectangle.
                        moved = FocusDirectionUtils.matches(next, androidDirection, rect)
                    }
                }
                moved
            }
            4 -> {
                val event = (p1 as KeyEventWrapper).value
                val handler = receiver as KeyInputHandler
                val commit: CommitTextCommand?
                if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeys = handler.deadKeyState
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        // Dead key: remember the accent and combine it with the next character
                        deadKeys.pendingAccent = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        // A pending accent is cleared on the next printable key whether or not it
                        // combines, so it applies to one character at most.
                        val accent = deadKeys.pendingAccent
                        if (accent != null) {
                            deadKeys.pendingAccent = null
                            val combined = KeyCharacterMap.getDeadChar(accent, unicodeChar)
                            // getDeadChar returns 0 when no composed form exists, and then the
                            // plain character is committed without the accent; for example a
                            // pending acute with e gives é, while with q it gives q.
                            codePoint = if (combined != 0) combined else unicodeChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    commit = if (codePoint != null) {
                        // appendCodePoint writes supplementary characters as a surrogate pair, and
                        // the cursor position 1 puts the cursor after the inserted text.
                        CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    commit = null
                }
                val selectionState = handler.selectionState
                val editable = handler.editable
                var handled = false
                // Typed text is applied only to an editable field; otherwise handled stays false.
                // After a commit the selection anchor is cleared so a later extend-selection
                // starts fresh.
                if (commit != null) {
                    if (editable) {
                        handler.applyCommands(KeyEventUtils.commandsOf(commit))
                        selectionState.anchor = null
                        handled = true
                    }
                } else if (KeyEventUtils.eventType(event) == 2) {
                    val command = handler.keyMapping.commandFor(event)
                    if (command != 0) {
                        // Commands that modify the text need an editable field
                        val editsText = when (command) {
                            in 1..17, in 26..43 -> false
                            in 18..25, in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        // Read-only commands (1–17 and 26–43) run even in a non-editable field;
                        // for example command 20 in a read-only field is skipped and the result
                        // stays false.
                        if (!editsText || editable) {
                            // consumed starts as true and the dispatched action may clear it,
                            // which lets a command decline the event even after running.
                            val consumed = Ref.BooleanRef()
                            consumed.element = true
                            val action = KeyDispatchAction(command, handler, consumed)
                            val layoutResult = handler.fieldState.layoutResult
                            val value = handler.value
                            val offsetMapping = handler.offsetMapping
                            // The editor works from the current value, mapping, layout and
                            // selection; onValueChange is called only when the text or selection
                            // actually changed.
                            val editor = TextEditor(value, offsetMapping, layoutResult, selectionState)
                            action.invoke(editor)
                            if (editor.selection != value.selection || editor.text != value.text) {
                                handler.onValueChange(value.copy(editor.text, editor.selection))
                            }
                            // The history is marked for a snapshot after every dispatched command,
                            // even one that changed nothing.
                            handler.history?.snapshotPending = true
                            handled = consumed.element
                        }
                    }
                }
                handled
            }
            5 -> {
                val map = p1 as Map<*, *>
                // Play-state values 0 and 1 map to PAUSED, 2 and 3 to PLAYING, and any other value
                // gives null.
                val state = (receiver as MediaPlayerRegistry).readInt("com.amazon.mp3.playstate", map)
                when (state) {
                    0, 1 -> PlaybackStatus.PAUSED
                    2, 3 -> PlaybackStatus.PLAYING
                    else -> null
                }
            }
            6 -> {
                (receiver as kotlinx.coroutines.CompletableDeferred<*>).completeExceptionally(p1 as Throwable)
                Unit
            }
            7 -> {
                val direction = (p1 as FocusDirection).value
                val composeFocusHost = receiver as ComposeFocusHost
                val view = FocusRectUtils.host(composeFocusHost)
                // A host that is focused or contains focus reports HANDLED at once; otherwise the
                // result depends on whether matches accepts the host view for the direction and
                // the rectangle taken from the focus owner.
                if (!view.isFocused && !view.hasFocus()) {
                    val focusOwner = (NodeUtils.requireOwner(composeFocusHost) as ComposeHostView).focusOwner
                    val ownerView = NodeUtils.requireOwner(composeFocusHost) as View
                    if (FocusDirectionUtils.matches(
                            view,
                            FocusDirectionUtils.toDirection(direction),
                            FocusRectUtils.rect(focusOwner, ownerView, view)
                        )
                    ) FocusResult.HANDLED else FocusResult.NOT_HANDLED
                } else {
                    FocusResult.HANDLED
                }
            }
            8 -> {
                val direction = (p1 as FocusDirection).value
                val composeFocusHost = receiver as ComposeFocusHost
                val view = FocusRectUtils.host(composeFocusHost)
                // A host that holds no focus returns HANDLED without moving anything.
                if (!view.hasFocus()) {
                    FocusResult.HANDLED
                } else {
                    val focusOwner = (NodeUtils.requireOwner(composeFocusHost) as ComposeHostView).focusOwner
                    val ownerView = NodeUtils.requireOwner(composeFocusHost) as View
                    if (view !is ViewGroup) {
                        // For a host that is not a ViewGroup, focus goes back to the owner view,
                        // and check throws IllegalStateException if that view refuses it.
                        check(ownerView.requestFocus()) { "host view did not take focus" }
                        FocusResult.HANDLED
                    } else {
                        val rect = FocusRectUtils.rect(focusOwner, ownerView, view)
                        // A direction with no Android equivalent falls back to FOCUS_DOWN here
                        // rather than throwing.
                        val androidDirection = FocusDirectionUtils.toDirection(direction) ?: View.FOCUS_DOWN
                        val focusFinder = FocusFinder.getInstance()
                        val focusedChild = composeFocusHost.focusedChild
                        // The search starts from the host's focused child when there is one,
                        // otherwise from the host's rectangle.
                        val next = if (focusedChild != null) {
                            focusFinder.findNextFocus(ownerView as ViewGroup, focusedChild, androidDirection)
                        } else {
                            focusFinder.findNextFocusFromRect(ownerView as ViewGroup, rect, androidDirection)
                        }
                        if (next != null && FocusRectUtils.isSame(view, next)) {
                            // The found view receives focus with the direction and rectangle as
                            // hints, and NOT_HANDLED is returned; any other outcome returns focus
                            // to the owner view and reports HANDLED.
                            next.requestFocus(androidDirection, rect)
                            FocusResult.NOT_HANDLED
                        } else {
                            check(ownerView.requestFocus()) { "host view did not take focus" }
                            FocusResult.HANDLED
                        }
                    }
                }
            }
            9 -> {
                (receiver as MibeTorViewModel).currentEvent.value = p1 as MibeTorEvent
                Unit
            }
            10 -> {
                val fFloatValue = (p1 as Number).toFloat()
                val viewModel = receiver as MibeTorViewModel
                // Kinds 10 to 12 forward values only while telemetry is not ready; the state is
                // read once at call time, and later calls are dropped once it reports ready.
                if (!viewModel.scanner.state.value.isTelemetryReady()) {
                    viewModel.viewModelScope.launch { viewModel.emitFirstValue(fFloatValue) }
                }
                Unit
            }
            11 -> {
                val mibeTorFilter = p1 as MibeTorFilter
                val viewModel = receiver as MibeTorViewModel
                if (!viewModel.scanner.state.value.isTelemetryReady()) {
                    viewModel.viewModelScope.launch { viewModel.emitFindings(mibeTorFilter) }
                }
                Unit
            }
            12 -> {
                val fFloatValue2 = (p1 as Number).toFloat()
                val viewModel = receiver as MibeTorViewModel
                if (!viewModel.scanner.state.value.isTelemetryReady()) {
                    viewModel.viewModelScope.launch { viewModel.emitSecondValue(fFloatValue2) }
                }
                Unit
            }
            13 -> {
                (receiver as MibeTorViewModel).currentSelection.value = p1 as MibeTorSelection
                Unit
            }
            14 -> {
                val enabled = p1 as Boolean
                val viewModel = receiver as MibeTorViewModel
                // Kinds 14 and 15 always launch their work unconditionally; invoke returns Unit
                // before the connection work runs.
                viewModel.viewModelScope.launch { viewModel.updateConnection(enabled) }
                Unit
            }
            15 -> {
                val device = p1 as ObdDeviceItem
                val viewModel = receiver as MibeTorViewModel
                viewModel.viewModelScope.launch { viewModel.connect(device) }
                Unit
            }
            16 -> {
                val carName = p1 as String
                val viewModel = receiver as GarageViewModel
                viewModel.viewModelScope.launch { viewModel.loadCar(carName) }
                Unit
            }
            17 -> {
                (receiver as GarageViewModel).selectedModel.value = p1 as String
                Unit
            }
            18 -> {
                (receiver as GarageViewModel).filter.value = p1 as String
                Unit
            }
            19 -> {
                (receiver as GarageViewModel).searchQuery.value = p1 as String
                Unit
            }
            // Kinds 20 and 21 run synchronously and return the repository's result to the caller.
            20 -> ((receiver as GarageViewModel).garageRepository as GarageRepository).getCarBounds(p1 as String)
            21 -> ((receiver as GarageViewModel).garageRepository as GarageRepository).getCarWheels(p1 as String)
            22 -> {
                // Number.toLong accepts Int or Long arguments; a floating-point value would be
                // truncated toward zero.
                val position = (p1 as Number).toLong()
                val viewModel = receiver as LauncherViewModel
                viewModel.viewModelScope.launch { viewModel.seekTo(position) }
                Unit
            }
            23 -> {
                val event = p1 as LauncherEvent
                val viewModel = receiver as LauncherViewModel
                viewModel.viewModelScope.launch { viewModel.handleEvent(event) }
                Unit
            }
            24 -> {
                // The id may be null, and null is passed on unchanged to postEvent.
                val id = p1 as Long?
                val viewModel = receiver as LauncherViewModel
                viewModel.viewModelScope.launch { viewModel.postEvent(id) }
                Unit
            }
            25 -> {
                val progress = (p1 as Number).toLong()
                val viewModel = receiver as LauncherViewModel
                viewModel.viewModelScope.launch { viewModel.updateProgress(progress) }
                Unit
            }
            26 -> {
                val fFloatValue4 = (p1 as Number).toFloat()
                val viewModel = receiver as LauncherViewModel
                viewModel.viewModelScope.launch { viewModel.setVolume(fFloatValue4) }
                Unit
            }
            27 -> {
                val index = (p1 as Number).toInt()
                val viewModel = receiver as LauncherViewModel
                viewModel.viewModelScope.launch { viewModel.postIndex(index) }
                Unit
            }
            28 -> {
                val command = p1 as PlayerCommand
                val controls = (receiver as LauncherViewModel).mediaController.controls
                // Fall back to a media key event when no session handles the command
                when (command) {
                    PlayerCommand.PLAY_PAUSE -> {
                        val keyControls = controls as MediaKeyControls
                        val session = keyControls.sessionRef.get()
                        // For each command, a missing session or a false result from the session
                        // call sends the matching media key code instead.
                        if (session == null || !session.playPause()) {
                            keyControls.sendKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                        }
                    }
                    PlayerCommand.NEXT -> {
                        val keyControls = controls as MediaKeyControls
                        val session = keyControls.sessionRef.get()
                        if (session == null || !session.next()) {
                            keyControls.sendKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT)
                        }
                    }
                    PlayerCommand.PREVIOUS -> {
                        val keyControls = controls as MediaKeyControls
                        val session = keyControls.sessionRef.get()
                        if (session == null || !session.previous()) {
                            keyControls.sendKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
                        }
                    }
                }
                Unit
            }
            else -> {
                // Any kind outside 0–28 falls through to the installed-app check, so such an
                // instance expects a LauncherViewModel receiver and a String argument.
                val packageName = p1 as String
                val viewModel = receiver as LauncherViewModel
                viewModel.viewModelScope.launch { viewModel.checkAppInstalled(packageName) }
                Unit
            }
        }
    }
}
