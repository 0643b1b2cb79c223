// Kinds 4 and 5 are Compose's focus invalidation (FocusInvalidationManager, FocusOwnerImpl) and reach its internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher.ui

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusPropertiesModifierNode
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.getFocusState
import androidx.compose.ui.focus.refreshFocusEventNodes
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.DelegatingNode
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
     * Each kind casts receiver to the type its branch needs, so a receiver of another type throws
     * ClassCastException; only kind 7 returns a value of its own, and every other branch falls
     * through to the Unit at the end.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> with(receiver as LauncherViewModel) {
                // The setting is read before toggleHeadlight is launched, so the sound is played
                // with the value from before the toggle.
                val farol = stateHolder.state.value.settings.farol
                soundPlayer.play("som_farol", farol, 0.85f)
                viewModelScope.launch { toggleHeadlight() }
            }
            1 -> with(receiver as LauncherViewModel) { viewModelScope.launch { refresh() } }
            // Kinds 2 and 3 differ only in the package name passed to launchApp, which runs in the
            // view model's scope.
            2 -> with(receiver as NavModeViewModel) { viewModelScope.launch { launchApp("com.google.android.apps.maps") } }
            3 -> with(receiver as NavModeViewModel) { viewModelScope.launch { launchApp("com.waze") } }
            // Applies pending focus invalidations: properties nodes, then event nodes, then target nodes.
            4 -> with(receiver as FocusInvalidationManager) {
                // Step one: for each attached properties node, the targets at the node itself and
                // the nearest ones below it are added to focusTargetNodes so the target step
                // re-checks them; detached properties nodes are only dropped by the clear.
                forEachElement(focusPropertiesNodes) { element ->
                    val propertiesNode = element as Modifier.Node
                    if (propertiesNode.node.isAttached) {
                        forEachFocusTarget(propertiesNode.node) { focusTargetNodes.add(it) }
                        forEachFocusTargetChild(propertiesNode) { focusTargetNodes.add(it) }
                    }
                }
                focusPropertiesNodes.clear()
                // This step must come before the target step, because it fills
                // focusTargetsWithInvalidatedFocusEvents, which that step reads.
                forEachElement(focusEventNodes) { element ->
                    val eventNode = element as FocusEventModifierNode
                    val modifierNode = element as Modifier.Node
                    val node = modifierNode.node
                    // A detached event node gets Inactive without any walk;
                    // forEachFocusTargetChild would throw for an unattached node.
                    if (!node.isAttached) {
                        eventNode.onFocusEvent(FocusStateImpl.Inactive)
                    } else {
                        var requiresUpdate = true
                        var hasMultipleTargets = false
                        var lastTarget: FocusTargetNode? = null
                        // visit flags a second target once lastTarget is set and remembers the
                        // latest; a target already queued in focusTargetNodes is marked so the
                        // target step calls refreshFocusEventNodes for it, and the direct update
                        // here is skipped.
                        val visit: (FocusTargetNode) -> Unit = { target ->
                            if (lastTarget != null) {
                                hasMultipleTargets = true
                            }
                            if (focusTargetNodes.contains(target)) {
                                focusTargetsWithInvalidatedFocusEvents.add(target)
                                requiresUpdate = false
                            }
                            lastTarget = target
                        }
                        forEachFocusTarget(node, visit)
                        forEachFocusTargetChild(modifierNode, visit)
                        if (requiresUpdate) {
                            // With two or more targets the node's own getFocusState is sent; with
                            // exactly one, that target's focusState; with none, lastTarget is
                            // still null and Inactive is sent.
                            eventNode.onFocusEvent(
                                if (hasMultipleTargets) eventNode.getFocusState()
                                else lastTarget?.focusState ?: FocusStateImpl.Inactive
                            )
                        }
                    }
                }
                focusEventNodes.clear()
                // Step three: each attached target re-runs invalidateFocus, and one whose state
                // changed or that step two marked refreshes its event nodes; detached targets are
                // dropped by the clear.
                forEachElement(focusTargetNodes) { element ->
                    val target = element as FocusTargetNode
                    if (target.isAttached) {
                        val previousState = target.focusState
                        target.invalidateFocus()
                        if (previousState != target.focusState || focusTargetsWithInvalidatedFocusEvents.contains(target)) {
                            target.refreshFocusEventNodes()
                        }
                    }
                }
                // Both sets are cleared before the owner callback runs; the checks after it throw
                // if any queue gained entries during this pass.
                focusTargetNodes.clear()
                focusTargetsWithInvalidatedFocusEvents.clear()
                invalidateOwnerFocusState.invoke()
                if (!focusPropertiesNodes.isEmpty()) {
                    throwIllegalStateException("Unprocessed FocusProperties nodes")
                }
                if (!focusEventNodes.isEmpty()) {
                    throwIllegalStateException("Unprocessed FocusEvent nodes")
                }
                if (!focusTargetNodes.isEmpty()) {
                    throwIllegalStateException("Unprocessed FocusTarget nodes")
                }
            }
            5 -> with(receiver as FocusOwnerImpl) {
                // The clear callback runs only when the root focus node is Inactive; any other
                // state leaves it uncalled.
                if (rootFocusNode.focusState == FocusStateImpl.Inactive) onClearFocusForOwner.invoke()
            }
            // Loads pendingUri only when it is non-null; a null value does nothing.
            6 -> with(receiver as VideoPlayer) { pendingUri?.let { load(it) } }
            7 -> return (receiver as NowPlayingMonitor).report()
            8 -> with(receiver as NowPlayingMonitor) { probeNow() }
            // Kind 9 and every kind not listed, negatives included, clear the save result to null.
            9 -> with(receiver as SettingsViewModel) { _saveResult.value = null }
            else -> with(receiver as SettingsViewModel) { _saveResult.value = null }
        }
        return Unit
    }
}

// Runs [action] for every element stored in the scatter set, walking its metadata groups.
private fun forEachElement(set: MutableScatterSet<*>, action: (Any?) -> Unit) {
    val elements = set.elements
    val metadata = set.metadata
    // Each metadata Long packs 8 bytes; the walk stops at index size - 2, so an array shorter than
    // two Longs visits nothing.
    val lastIndex = metadata.size - 2
    if (lastIndex < 0) return
    var i = 0
    while (true) {
        var slot = metadata[i]
        // The mask equals GROUP_HIGH_BITS only when every byte has bit 7 set and bit 0 clear; such
        // a group is skipped whole, and any other is scanned byte by byte.
        if (((slot.inv() shl 7) and slot and GROUP_HIGH_BITS) != GROUP_HIGH_BITS) {
            // For i below lastIndex the difference is negative, its inverse non-negative, and the
            // shift gives 0, so count is 8; at i = lastIndex, (0).inv() is -1, the shift gives 1
            // and count is 7.
            val count = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0 until count) {
                // A byte below 128 (bit 7 clear) marks a stored element; byte j of group i is
                // element i * 8 + j, so group 1 byte 2 is elements[10].
                if ((slot and 0xffL) < 128L) {
                    action(elements[(i shl 3) + j])
                }
                slot = slot shr 8
            }
            // Only the last group has count 7, so this returns right after scanning it.
            if (count != 8) return
        }
        if (i == lastIndex) return
        i++
    }
}

// Visits [start] and its delegates that carry the focus target kind, reporting each focus target.
private fun forEachFocusTarget(start: Modifier.Node, onTarget: (FocusTargetNode) -> Unit) {
    // node holds the next node to check; stack is created only once a delegating node has two or
    // more delegates with the 0x400 bit.
    var node: Modifier.Node? = start
    var stack: MutableVector<Modifier.Node>? = null
    while (node != null) {
        if (node is FocusTargetNode) {
            onTarget(node)
        } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
            var delegate: Modifier.Node? = node.delegate
            var count = 0
            while (delegate != null) {
                if ((delegate.kindSet and 0x400) != 0) {
                    // The first matching delegate becomes node; from the second match on, node is
                    // pushed once and nulled, then each further match is pushed.
                    count++
                    if (count == 1) {
                        node = delegate
                    } else {
                        if (stack == null) {
                            stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                        }
                        if (node != null) {
                            stack.add(node)
                            node = null
                        }
                        stack.add(delegate)
                    }
                }
                delegate = delegate.child
            }
            // A single match is followed directly without touching the stack; zero or several
            // matches fall through to pop.
            if (count == 1) continue
        }
        // The next node comes from the library's pop; the walk ends when it yields null.
        node = stack.pop()
    }
}

// Visits the nearest focus targets below [owner] in the node tree.
private fun forEachFocusTargetChild(owner: Modifier.Node, onTarget: (FocusTargetNode) -> Unit) {
    val root = owner.node
    if (!root.isAttached) {
        throw IllegalStateException("visitChildren called on an unattached node")
    }
    val branches = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
    // With no child in the chain, the search starts from the layout node's children instead.
    val child = root.child
    if (child == null) {
        branches.addLayoutNodeChildren(root)
    } else {
        branches.add(child)
    }
    while (branches.isNotEmpty()) {
        // Branches are taken from the end of the vector, so the search goes depth-first.
        val branch = branches.removeAt(branches.size - 1) as Modifier.Node
        // A branch whose aggregateChildKindSet lacks the 0x400 bit has its chain skipped; only its
        // layout node's children are queued.
        if ((branch.aggregateChildKindSet and 0x400) == 0) {
            branches.addLayoutNodeChildren(branch)
            continue
        }
        var node: Modifier.Node? = branch
        // The first chain node with the bit hands off to forEachFocusTarget and the loop breaks
        // without queuing anything below it, which keeps the visit to the nearest targets.
        while (node != null) {
            if ((node.kindSet and 0x400) != 0) {
                forEachFocusTarget(node, onTarget)
                break
            }
            node = node.child
        }
    }
}

// The library keeps these parts of its focus invalidation private: kinds 4 and 5 read its own fields, and the walks call its
// own node-list helpers, through reflection.

private fun Any.privateField(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

/**
 * Each access does a fresh getDeclaredField lookup on the exact runtime class, so a missing field
 * throws NoSuchFieldException at call time; kind 4 reads focusTargetNodes again for every visited
 * target.
 */
@Suppress("UNCHECKED_CAST")
private val FocusInvalidationManager.focusPropertiesNodes get() = privateField("focusPropertiesNodes") as MutableScatterSet<FocusPropertiesModifierNode>

@Suppress("UNCHECKED_CAST")
private val FocusInvalidationManager.focusEventNodes get() = privateField("focusEventNodes") as MutableScatterSet<FocusEventModifierNode>

@Suppress("UNCHECKED_CAST")
private val FocusInvalidationManager.focusTargetNodes get() = privateField("focusTargetNodes") as MutableScatterSet<FocusTargetNode>

@Suppress("UNCHECKED_CAST")
private val FocusInvalidationManager.focusTargetsWithInvalidatedFocusEvents
    get() = privateField("focusTargetsWithInvalidatedFocusEvents") as MutableScatterSet<FocusTargetNode>

@Suppress("UNCHECKED_CAST")
private val FocusInvalidationManager.invalidateOwnerFocusState get() = privateField("invalidateOwnerFocusState") as () -> Unit

@Suppress("UNCHECKED_CAST")
private val FocusOwnerImpl.onClearFocusForOwner get() = privateField("onClearFocusForOwner") as () -> Unit

/**
 * Loaded when this file's top-level properties are initialized; a missing class throws at that
 * point.
 */
private val delegatableNodes = Class.forName("androidx.compose.ui.node.DelegatableNodeKt")

/**
 * Looks up the static access$pop method on every call and passes this, null included, as its only
 * argument.
 */
private fun MutableVector<Modifier.Node>?.pop(): Modifier.Node? =
    delegatableNodes.getMethod("access\$pop", MutableVector::class.java).invoke(null, this) as Modifier.Node?

private fun MutableVector<Modifier.Node>.addLayoutNodeChildren(node: Modifier.Node) {
    // Same per-call lookup, handing the vector and node to the library's addLayoutNodeChildren.
    delegatableNodes.getMethod("access\$addLayoutNodeChildren", MutableVector::class.java, Modifier.Node::class.java).invoke(null, this, node)
}
