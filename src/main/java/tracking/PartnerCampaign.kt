/*
 * Private pairing of a partner restaurant ID with a campaign ID.
 */
package tracking

import app.restaurant.CampaignId
import app.restaurant.RestaurantId

private class PartnerCampaign(
    val partnerId: RestaurantId,
    val campaignId: CampaignId,
)
