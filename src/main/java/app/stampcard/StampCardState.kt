package app.stampcard

/** A restaurant's stamp card as the menu shows it: collecting stamps, or a reward ready to use. */
sealed class StampCardState {
    data class InProgress(val stampsCollected: Int, val stampsNeeded: Int) : StampCardState()
    data class Rewarded(val rewardValue: Double) : StampCardState()
}
