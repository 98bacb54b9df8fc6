package com.renvalio.analytics.snowplowtracker.context

/**
 * The team an analytics event reports to.
 */
enum class Team {
    BrazeCampaigns,
    Consolidations,
    DisplayAdvertisement,
    Location,
    NewMarketEnablement,
    Search,
}
