/*
 * Holds the pull, runs and event passed through one milestone scoring pass.
 */
package app.vehicle

data class PullStep(
    val pull: PerfPull,
    val runs: List<MilestoneRun>,
    val event: PerfEvent?,
)
