package util

/** O texto sem espaços nas pontas, ou null quando ele é vazio ou em branco. */
fun String?.orNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
