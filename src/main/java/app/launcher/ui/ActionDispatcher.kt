package app.launcher.ui

import app.tutorial.VideoPlayer
import br.app.vrum.launcher.device.NowPlayingMonitor
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import br.app.vrum.launcher.presentation.nav.NavModeViewModel
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// High bit of every metadata byte of a scatter set group (0x8080808080808080).
private const val GROUP_HIGH_BITS = -9187201950435737472L

/**
 * Zero-argument action bound to [receiver]; [kind] selects which member is run.
 */
internal class ActionDispatcher(
    private val kind: Int,
    private val receiver: Any,
) : () -> Any? {
    /**
     * Every branch but 7 returns Unit; kind 7 returns whatever report() gives.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> with(receiver as LauncherViewModel) {
                val farol = stateHolder.state.value.settings.farol
                // farol is read before toggleHeadlight is launched, so play gets the setting as it
                // was before the toggle.
                soundPlayer.play("som_farol", farol, 0.85f)
                viewModelScope.launch { toggleHeadlight() }
            }
            1 -> with(receiver as LauncherViewModel) { viewModelScope.launch { refresh() } }
            2 -> with(receiver as NavModeViewModel) { viewModelScope.launch { launchApp("com.google.android.apps.maps") } }
            3 -> with(receiver as NavModeViewModel) { viewModelScope.launch { launchApp("com.waze") } }
            // Applies pending focus invalidations: properties nodes, then event nodes, then target nodes.
            4 -> with(receiver as l0.e_2) {
                // Attached properties nodes add their focus targets to c first, so the target pass
                // below also refreshes those targets.
                forEachElement(e) { element ->
                    val propertiesNode = element as g0.n_2
                    if (propertiesNode.d.p) {
                        forEachFocusTarget(propertiesNode.d) { c.a(it) }
                        forEachFocusTargetChild(propertiesNode) { c.a(it) }
                    }
                }
                e.b()
                forEachElement(d) { element ->
                    val eventNode = element as l0.c_2
                    val modifierNode = element as g0.n_2
                    val node = modifierNode.d
                    // An unattached event node is set to Inactive without looking for targets.
                    if (!node.p) {
                        eventNode.U(l0.q_2.Inactive)
                    } else {
                        var requiresUpdate = true
                        var hasMultipleTargets = false
                        var lastTarget: l0.r? = null
                        val visit: (l0.r) -> Unit = { target ->
                            if (lastTarget != null) {
                                hasMultipleTargets = true
                            }
                            if (c.c(target)) {
                                f.a(target)
                                requiresUpdate = false
                            }
                            lastTarget = target
                        }
                        forEachFocusTarget(node, visit)
                        forEachFocusTargetChild(modifierNode, visit)
                        // With no queued target the state is set here: several targets go through
                        // l0.d_2.o, one gives its own C0(), none gives Inactive.
                        if (requiresUpdate) {
                            eventNode.U(
                                if (hasMultipleTargets) l0.d_2.o(eventNode)
                                else lastTarget?.C0() ?: l0.q_2.Inactive
                            )
                        }
                    }
                }
                d.b()
                forEachElement(c) { element ->
                    val target = element as l0.r
                    if (target.p) {
                        val previousState = target.C0()
                        target.F0()
                        // An event is dispatched when F0 changed the target's state, or when an
                        // event node recorded the target in f.
                        if (previousState != target.C0() || f.c(target)) {
                            l0.d_2.A(target)
                        }
                    }
                }
                c.b()
                f.b()
                b.invoke()
                // The sets were cleared above, so a set whose g() is false gained nodes while the
                // pass ran, and D is called with its message.
                if (!e.g()) {
                    d2.x_2.D("Unprocessed FocusProperties nodes")
                }
                if (!d.g()) {
                    d2.x_2.D("Unprocessed FocusEvent nodes")
                }
                if (!c.g()) {
                    d2.x_2.D("Unprocessed FocusTarget nodes")
                }
            }
            5 -> with(receiver as androidx.compose.ui.focus.b_2) {
                // c runs only while the focus state is Inactive.
                if (app.contract.C0() == l0.q_2.Inactive) c.invoke()
            }
            // Nothing is loaded while pendingUri is null.
            6 -> with(receiver as VideoPlayer) { pendingUri?.let { load(it) } }
            7 -> return (receiver as NowPlayingMonitor).report()
            8 -> with(receiver as NowPlayingMonitor) { probeNow() }
            // Kind 9 and every other kind clear _saveResult the same way.
            9 -> with(receiver as SettingsViewModel) { _saveResult.k(null) }
            else -> with(receiver as SettingsViewModel) { _saveResult.k(null) }
        }
        return Unit
    }
}

// Runs [action] for every element stored in the scatter set, walking its metadata groups.
private fun forEachElement(set: s.C_2, action: (Any?) -> Unit) {
    val elements = set.b
    val metadata = set.a
    // The final metadata word is never scanned; with fewer than two words nothing is visited.
    val lastIndex = metadata.size - 2
    if (lastIndex < 0) return
    var i = 0
    while (true) {
        var slot = metadata[i]
        // Skips a group in which every byte has the high bit set and the low bit clear, since it
        // holds no element.
        if (((slot.inv() shl 7) and slot and GROUP_HIGH_BITS) != GROUP_HIGH_BITS) {
            // Gives 8 for each group before lastIndex and 7 for the group at lastIndex, after
            // which the walk ends.
            val count = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0 until count) {
                // A byte below 128 marks a used slot; its element sits at i*8+j, e.g. group 2,
                // byte 3 is element 19.
                if ((slot and 0xffL) < 128L) {
                    action(elements[(i shl 3) + j])
                }
                slot = slot shr 8
            }
            if (count != 8) return
        }
        if (i == lastIndex) return
        i++
    }
}

// Visits [start] and its delegates that carry the focus target kind, reporting each focus target.
private fun forEachFocusTarget(start: g0.n_2, onTarget: (l0.r) -> Unit) {
    var node: g0.n_2? = start
    var stack: W.d_2? = null
    while (node != null) {
        if (node is l0.r) {
            onTarget(node)
        } else if ((node.f and 0x400) != 0 && node is F0.n_2) {
            var delegate: g0.n_2? = node.r_2
            var count = 0
            while (delegate != null) {
                if ((delegate.f and 0x400) != 0) {
                    count++
                    if (count == 1) {
                        node = delegate
                    } else {
                        if (stack == null) {
                            stack = W.d_2(arrayOfNulls<g0.n_2>(16))
                        }
                        if (node != null) {
                            stack.b(node)
                            node = null
                        }
                        stack.b(delegate)
                    }
                }
                delegate = delegate.i
            }
            // With exactly one match the loop goes on with it; otherwise the next node comes from
            // F0.f_2.f(stack), and null ends the walk.
            if (count == 1) continue
        }
        node = F0.f_2.f(stack)
    }
}

// Visits the nearest focus targets below [owner] in the node tree.
private fun forEachFocusTargetChild(owner: g0.n_2, onTarget: (l0.r) -> Unit) {
    val root = owner.d
    if (!root.p) {
        throw IllegalStateException("visitChildren called on an unattached node")
    }
    val branches = W.d_2(arrayOfNulls<g0.n_2>(16))
    val child = root.i
    // Without a child in i, the search starts from the branches F0.f_2.b adds for root.
    if (child == null) {
        F0.f_2.b(branches, root)
    } else {
        branches.b(child)
    }
    while (branches.m()) {
        val branch = branches.o(branches.f - 1) as g0.n_2
        // A branch whose g lacks 0x400 is not scanned itself; F0.f_2.b adds further branches for
        // it instead.
        if ((branch.g and 0x400) == 0) {
            F0.f_2.b(branches, branch)
            continue
        }
        var node: g0.n_2? = branch
        while (node != null) {
            // Only the first 0x400 node in a chain is visited, so deeper targets on that branch
            // are not reported.
            if ((node.f and 0x400) != 0) {
                forEachFocusTarget(node, onTarget)
                break
            }
            node = node.i
        }
    }
}
