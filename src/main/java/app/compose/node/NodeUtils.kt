package app.compose.node

import app.compose.interop.ComposeFocusHost

/** The Compose view a node belongs to (BoundFunctionReference kinds 7 and 8). */
object NodeUtils {
    fun requireOwner(node: ComposeFocusHost): Any = node.owner
}
