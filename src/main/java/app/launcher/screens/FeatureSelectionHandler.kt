/*
 * Routes a feature pick: the target screen is opened when picking is allowed or the feature is
 * unlocked, and otherwise the locked feature is recorded instead.
 */
package app.launcher.screens

import app.license.LicenseFeature
import androidx.compose.runtime.MutableState

class FeatureSelectionHandler(
    private val allowFeature: Boolean,
    private val targetState: MutableState<LicenseResponse?>,
    private val featureState: MutableState<LicenseFeature?>,
) : Function2<LicenseFeature, LicenseResponse, Unit> {
    override fun invoke(feature: LicenseFeature, target: LicenseResponse) {
        if (allowFeature || !feature.locked) {
            targetState.value = target
        } else {
            // In the locked case with no override, targetState keeps its previous value.
            featureState.value = feature
        }
    }
}
