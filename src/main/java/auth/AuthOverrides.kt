package auth

/**
 * Overrides of the token refresh rules: always refresh, or never refresh.
 */
interface AuthOverrides {
    fun shouldAlwaysRefresh(): Boolean
    fun shouldSkipRefresh(): Boolean
}
