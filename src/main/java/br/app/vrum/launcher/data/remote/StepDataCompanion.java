/*
 * Returns StepData's serializer by asking StepData.Companion for it.
 */
package br.app.vrum.launcher.data.remote;

import kotlinx.serialization.KSerializer;

public final class StepDataCompanion {
    public final KSerializer serializer() {
        return StepData.Companion.serializer();
    }
}
