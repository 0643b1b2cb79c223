/*
 * A saved path paired with a display label, offered as a PathChoice.
 */
package app.ui3

data class SavedPathLabel(val path: String, val label: String) : PathChoice
