package app.navigation

/**
 * The settings screen's ways out: [onBack] leaves the screen, [onSelect] opens a tutorial chapter by
 * its title (an empty title opens the first chapter).
 */
class NavigationActions(
    val onBack: () -> Unit,
    val onSelect: (String) -> Unit,
)
