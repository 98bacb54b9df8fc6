package app.checkout.state

/** The checkout's voucher: none, applied to the whole order, or applied with items left out of it. */
enum class AppliedVoucherState { NONE, APPLIED, APPLIED_WITH_EXCLUSIONS }

/** Whether the voucher leaves some items out (restricted items are never discounted). */
object VoucherExclusions {
    fun isExcluded(state: AppliedVoucherState): Boolean = state == AppliedVoucherState.APPLIED_WITH_EXCLUSIONS
}
