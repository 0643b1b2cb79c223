package app.license2

/** The System section's state, as the activity hands it to the settings screen. */
typealias SystemSectionState = preferences.SettingsActions

/**
 * An action of the System section (also named [SystemSectionAction]): kinds 0 (the header's help) and
 * 2 open the tutorials (at their first chapter).
 */
class SectionAction(private val state: SystemSectionState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0 || kind == 2) state.onOpenTutorial("")
    }
}

typealias SystemSectionAction = SectionAction
