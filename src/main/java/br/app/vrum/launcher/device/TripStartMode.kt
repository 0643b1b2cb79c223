/*
 * Callers already in a foreground service get PLAIN; others get FOREGROUND.
 */
package br.app.vrum.launcher.device

enum class TripStartMode {
	PLAIN,
	FOREGROUND,
	;

	companion object {
		fun forCaller(isForegroundService: Boolean): TripStartMode =
			if (isForegroundService) PLAIN else FOREGROUND
	}
}
