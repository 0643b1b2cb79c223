/*
 * Returns the kotlinx serializer that Forecast.Companion provides.
 */
package br.app.vrum.launcher.data.remote;

import kotlinx.serialization.KSerializer;

public final class ForecastCompanion {
    public final KSerializer serializer() {
        return Forecast.Companion.serializer();
    }
}
