package app.checkout.state

/** The checkout's voucher: none, applied to the whole order, or applied with items left out of it. */
enum class VoucherState { NONE, APPLIED, APPLIED_WITH_EXCLUSIONS }

/** Whether the voucher leaves some items out (restricted items are never discounted). */
object VoucherExclusions {
    fun isExcluded(state: VoucherState): Boolean = state == VoucherState.APPLIED_WITH_EXCLUSIONS
}
