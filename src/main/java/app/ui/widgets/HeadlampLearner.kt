package app.ui.widgets

import app.ui3.CarLightsController
import app.ui3.HeadlightProbe
import app.ui3.ReportDone
import app.ui3.ReportState
import app.ui3.RunningState
import kotlinx.coroutines.flow.StateFlow

// The "Teste do farol" card's names for the headlight probe's states (app.ui3): recording with the seconds left and
// the changes seen, then done with its report line.
internal typealias LearnerState = ReportState?
internal typealias LearnerRecording = RunningState
internal typealias LearnerDone = ReportDone

/** The headlight-signal learning as the card reads it: HeadlightProbe's state, null before any run. */
object HeadlampLearner {
    internal val state: StateFlow<LearnerState?> get() = HeadlightProbe.state
}

/** Whether the car's headlight signal is known: a learned setting is watched, or the car's night flag was seen. */
object HeadlampSignal {
    val known: StateFlow<Boolean> get() = CarLightsController.enabled
}
