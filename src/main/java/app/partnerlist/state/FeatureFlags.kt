/*
 * Holds feature switch values together as one immutable value. Eleven are plain Booleans; three
 * carry typed settings: a test-partners passphrase, a vertical navigation variant and search
 * ranking settings for auto-refresh.
 */
package app.partnerlist.state

data class FeatureFlags(
    val showTestPartnersPassphrase: TestPartnersPassphrase,
    val verticalNavigationVariant: ShowVerticalNavigationVariant,
    val partnerListAutoRefreshThreshold: SearchRankingSettings,
    val disablePromotedPlacementData: Boolean,
    val useLocationSlug: Boolean,
    val unifiedTopRankEnabled: Boolean,
    val promotionBannersEnabled: Boolean,
    val isSnowplowEnabled: Boolean,
    val isCarouselSponsoredTagEnabled: Boolean,
    val promoBannersFetchedFromSearchApiEnabled: Boolean,
    val brandedExperienceEnabled: Boolean,
    val isSmartSearchPromptFeatureEnabled: Boolean,
    val isDisplayLinesEnabled: Boolean,
    val resetRefineFiltersAfterTextSearchEnabled: Boolean,
)
