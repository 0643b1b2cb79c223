package app.obd

class ValueSaver(private val owner: GearLearner, private val value: String) {

    /**
     * Suspends until the learner's store has saved the value.
     */
    suspend operator fun invoke() = owner.store.save(value)

}
