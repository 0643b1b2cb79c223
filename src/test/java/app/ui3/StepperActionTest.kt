/*
 * Checks that a stepper action sends the next value of one driving setting through its callback:
 * kinds 2 and 3 step the car scale down and up, and kinds 0 and 1 step the wheel size.
 */
package app.ui3

import app.car.DrivingSettings
import org.junit.Assert.assertEquals
import org.junit.Test

class StepperActionTest {
    /**
     * Returns whatever the action handed to its callback, or null if the callback was never
     * called.
     */
    private fun step(kind: Int, settings: DrivingSettings): Any? {
        var sent: Any? = null
        StepperAction(kind, { value: Any? -> sent = value }, settings).invoke()
        return sent
    }

    @Test
    fun carScaleStepsByATenthWithinItsRange() {
        val settings = DrivingSettings.DEFAULT
        assertEquals(1.1f, step(3, settings.copy(carScale = 1.0f)) as Float, 1e-4f)
        // Stepping up from 1.55 lands on 1.6 rather than 1.65, so the result sits on the tenths
        // grid.
        assertEquals(1.6f, step(3, settings.copy(carScale = 1.55f)))
        assertEquals(0.6f, step(2, settings.copy(carScale = 0.62f)))
        // A scale that is no number starts over at 1.
        assertEquals(1.0f, step(2, settings.copy(carScale = Float.NaN)))
    }

    @Test
    fun wheelSizeStepsOneInchEachWay() {
        val settings = DrivingSettings.DEFAULT.copy(wheelSizeInch = 18)
        assertEquals(19, step(1, settings))
        assertEquals(17, step(0, settings))
    }
}
