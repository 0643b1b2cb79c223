package app.car

/** The settings under the name the onboarding's finish (ActionLambda kind 10) reads. */
typealias LauncherSettings = DrivingSettings
