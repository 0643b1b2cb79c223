/*
 * Returns the Properties serializer, delegating to Properties.Companion.
 */
package br.app.vrum.launcher.data.remote;

import kotlinx.serialization.KSerializer;

public final class PropertiesCompanion {
    public final KSerializer serializer() {
        return Properties.Companion.serializer();
    }
}
