package auth

/**
 * Default implementation of [AuthOverrides] that provides standard authentication
 * behavior by default.
 */
object DefaultAuthOverrides : AuthOverrides {
    /**
     * With both false, refreshing depends only on expiry and connectivity.
     */
    override fun shouldAlwaysRefresh(): Boolean = false
    override fun shouldSkipRefresh(): Boolean = false
}
