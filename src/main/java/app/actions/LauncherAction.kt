package app.actions

/** What the permissions list asks for (StateUpdateLambda 8 by its ordinal): the settings action. */
typealias LauncherAction = permissions.SettingsAction
