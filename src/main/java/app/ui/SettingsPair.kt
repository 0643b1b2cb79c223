package app.ui

/**
 * The callbacks of a settings section drawn by PanelContent (kinds 4 and 5): [onUpdate] saves a
 * settings transform, [onOpen] opens the section's screen, [onPickAudio] and [onClearAudio] pick and
 * remove the own welcome audio, [onPreview] plays the greeting with the name typed.
 */
class SettingsPair(
    val onUpdate: (Any?) -> Unit,
    val onOpen: () -> Unit,
    val onPickAudio: () -> Unit,
    val onClearAudio: () -> Unit,
    val onPreview: (String) -> Unit,
)
