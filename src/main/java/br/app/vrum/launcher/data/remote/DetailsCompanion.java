/*
 * Hands out the Details serializer, taken from Details.Companion.
 */
package br.app.vrum.launcher.data.remote;

import kotlinx.serialization.KSerializer;

public final class DetailsCompanion {
    public final KSerializer serializer() {
        return Details.Companion.serializer();
    }
}
