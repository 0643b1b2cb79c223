package app.ui.registry

/** What a settings section edits (the settings and their update), under the name PanelContent reads it by. */
typealias ComposeModelHolder = app.license2.ComposeModel
