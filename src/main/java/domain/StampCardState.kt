package domain

/** The stamp card discount on a basket: available (switched on or off, worth an amount) or not offered. */
sealed class StampCardState {
    data class Available(val enabled: Boolean, val discountText: String) : StampCardState()
    data object Unavailable : StampCardState()
}
