package checkout.customerdetails.nav

/** Action that does nothing and yields null. */
internal object NullSuspendAction : () -> Nothing? {
    /**
     * The Nothing? return type admits only null, so this fits any optional-result slot.
     */
    override fun invoke(): Nothing? = null
}
