/*
 * Gives callers the Instant serializer obtained through Instant.Companion.
 */
package br.app.vrum.launcher.data.remote;

import kotlinx.serialization.KSerializer;

public final class InstantCompanion {
    public final KSerializer serializer() {
        return Instant.Companion.serializer();
    }
}
