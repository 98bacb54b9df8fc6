package app.domainsearch

import app.domainsearch.DomainSearchScreenState.ShowContent
import app.partnerlist.state.RestaurantItem
import app.restaurant.Vertical
import statemachine.ChangedState
import statemachine.State
import tracking.auctionPartnerImpressionKey

/**
 * Mapper for handling restaurant list impressions.
 *
 * Responds to [CardVariant] with the restaurant impression keys, plus the auction partner
 * impression keys when the selected vertical is a landing vertical.
 */
internal class FilterChipsMapper(
    private val machine: DomainSearchScreenStateMachine,
) {
    operator fun invoke(
        k: CardVariant,
        l: State<ShowContent>,
    ): ChangedState<DomainSearchScreenState> {
        val partnerIds = k.restaurantIds
        val trackingKeys = partnerIds.map { RestaurantItem(it.value) }

        // Auction keys are added only when a selected vertical is also a landing one; the first
        // such vertical is used.
        val landingVertical: Vertical? =
            l.value.filtersState.verticals
                .firstOrNull { vertical -> vertical.isSelected && vertical.isLanding }

        val auctionKeys: List<statemachine.TrackingKey>? =
            landingVertical?.let { landing ->
                partnerIds.map { id ->
                    val auctionPartner = landing.auctionPartners[id]
                    auctionPartnerImpressionKey(auctionPartner, id)
                }
            }

        // Restaurant keys come first. For example, 2 ids on a landing vertical give 4 keys.
        val sentImpressionKeys = trackingKeys + (auctionKeys ?: emptyList<statemachine.TrackingKey>())
        return machine.handleImpressions(l, sentImpressionKeys)
    }
}
