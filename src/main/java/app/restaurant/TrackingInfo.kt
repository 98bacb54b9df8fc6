/*
 * Tracking data carried by BannerAction; filters may be empty.
 */
package app.restaurant

data class TrackingInfo(
    val vertical: Optional50<VerticalId>,
    val filters: List<FilterId>,
    val campaignName: Optional50<CampaignName>,
)
