/*
 * Supplies the kotlinx serializer for Step from Step.Companion.
 */
package br.app.vrum.launcher.data.remote;

import kotlinx.serialization.KSerializer;

public final class StepCompanion {
    public final KSerializer serializer() {
        return Step.Companion.serializer();
    }
}
