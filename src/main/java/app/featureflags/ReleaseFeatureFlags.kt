package app.featureflags

/**
 * Release builds hold no local flag overrides: every flag reads as not set.
 */
object ReleaseFeatureFlags : FeatureFlags {
    @Deprecated("Blocking call")
    override fun getValue(key: String): FlagValue = FlagValue.DISABLED

    override fun getBoolean(key: String): Boolean? = null
}
