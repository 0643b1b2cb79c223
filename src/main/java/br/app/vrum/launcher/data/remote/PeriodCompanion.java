/*
 * Exposes the serializer for Period, as Period.Companion supplies it.
 */
package br.app.vrum.launcher.data.remote;

import kotlinx.serialization.KSerializer;

public final class PeriodCompanion {
    public final KSerializer serializer() {
        return Period.Companion.serializer();
    }
}
