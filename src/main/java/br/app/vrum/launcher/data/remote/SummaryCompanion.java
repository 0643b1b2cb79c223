/*
 * Provides the Summary serializer, fetched from Summary.Companion.
 */
package br.app.vrum.launcher.data.remote;

import kotlinx.serialization.KSerializer;

public final class SummaryCompanion {
    public final KSerializer serializer() {
        return Summary.Companion.serializer();
    }
}
