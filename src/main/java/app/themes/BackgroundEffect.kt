package app.themes

/** The theme's moving background, under the name the home background reads. */
typealias BackgroundEffect = app.vehicle.theme.TrackEffect
