package app.brand

/**
 * The ads partner's placement and account for this app; available only when both are configured.
 */
class RoktAdsConfigurationProvider(private val placementId: String?, private val accountId: String?) {

    sealed class RoktAdsConfig {
        data class Available(val placementId: String, val accountId: String) : RoktAdsConfig()
        object Unavailable : RoktAdsConfig()
    }

    fun getConfig(): RoktAdsConfig =
        if (!placementId.isNullOrBlank() && !accountId.isNullOrBlank()) {
            RoktAdsConfig.Available(placementId, accountId)
        } else {
            RoktAdsConfig.Unavailable
        }
}
