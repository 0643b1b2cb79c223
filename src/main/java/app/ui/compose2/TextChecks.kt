package app.ui.compose2

/** O texto quando tem algo além de espaços, senão null. */
fun String?.nonEmpty(): String? = this?.takeIf { it.isNotBlank() }
