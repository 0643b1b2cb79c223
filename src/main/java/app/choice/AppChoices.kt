package app.choice

/** The pickers' lists under the names the app loaders import. */
internal val NAVIGATION_APP_PACKAGES: List<String> get() = AppChoiceUtils.NAVIGATION_APP_PACKAGES
internal val MUSIC_APP_PACKAGES: List<String> get() = AppChoiceUtils.MUSIC_APP_PACKAGES
internal val GOOGLE_SEARCH_PACKAGES: Set<String> get() = AppChoiceUtils.GOOGLE_SEARCH_PACKAGES

/** The packages of [AppChoiceUtils.filterChoices]: known apps first, then the others by label. */
internal fun List<AppChoice>.filterChoices(prioritized: List<String>, currentPackage: String, blocked: Set<String>): List<String> =
    AppChoiceUtils.filterChoices(this, prioritized, currentPackage, blocked).map { it.packageName }
