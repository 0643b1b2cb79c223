/*
 * Pairs an EcoKind with an integer score and a free-text detail, with no logic of its own.
 */
package app.vehicle

data class EcoComponent(val kind: EcoKind, val score: Int, val detail: String)
