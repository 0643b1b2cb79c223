/*
 * Saves the given value as car settings under the owner's current profile.
 */
package app.obd

internal class ValueSaver(private val owner: GearLearner, private val value: String) {

    suspend operator fun invoke() = owner.store.saveCarSettings(value, owner.state.profile)

}
