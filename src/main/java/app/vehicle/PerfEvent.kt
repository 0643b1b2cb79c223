package app.vehicle

/** Something the performance timer reports: a run aborted, or a run timed with too wide a margin. */
interface PerfEvent

/** A run reached its goal, but the margin of error was too wide to count it. */
data class ProgressEvent(val type: Milestone, val timeMs: Long, val uncertaintyMs: Long) : PerfEvent

/** Why a run was dropped: the speed fell, the readings stopped, or the standing start took too long. */
enum class AbortReason { LIFT_OFF, GAP, TIMEOUT }

/** What the timer shows: waiting for speed, stopped and arming, ready, moving, or timing a run. */
enum class TimerState { WAITING, ARMING, READY, MOVING, RUNNING }
