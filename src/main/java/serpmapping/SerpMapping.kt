package serpmapping

import com.renvalio.serp.screen.model.models.data.Restaurant
import serp.model.RestaurantImpression

/** The restaurants the results list showed, from the (restaurant id, position) pairs it reported. */
object ImpressionMapper {
    fun map(restaurants: List<Restaurant>, impressions: Set<Pair<Long, Long>>): List<RestaurantImpression> =
        impressions.sortedBy { it.second }.mapNotNull { (restaurantId, position) ->
            restaurants.firstOrNull { it.id.value.toLongOrNull() == restaurantId }?.let { RestaurantImpression(it.id, position.toInt()) }
        }
}

/**
 * Whether the search includes test partners: the feature flag, the "include_test_partners"
 * setting (set by the passphrase) or the build's own choice ([forced]) turns them on.
 */
object TestPartnerPolicy {
    fun isEnabled(featureEnabled: Boolean, settingEnabled: Boolean, forced: Boolean): Boolean = featureEnabled || settingEnabled || forced
}
