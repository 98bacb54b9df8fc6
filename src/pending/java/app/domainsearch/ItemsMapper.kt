package app.domainsearch

import app.domainsearch.DomainSearchScreenState.ShowContent
import statemachine.ChangedState
import statemachine.State
import tracking.carouselPartnerImpressionKey

/**
 * Mapper for handling partner impression tracking in carousels.
 *
 * Responds to [CardState] with the impression keys of the carousel's partners.
 */
internal class ItemsMapper(
    private val machine: DomainSearchScreenStateMachine,
) {
    operator fun invoke(
        k: CardState,
        l: State<ShowContent>,
    ): ChangedState<DomainSearchScreenState> {
        val partnerIds = k.partnerIds
        // Each key combines carouselId with one partner id, in partnerIds order.
        val sentImpressionKeys = partnerIds.map { restaurantId ->
            carouselPartnerImpressionKey(
                carouselId = k.carouselId,
                restaurantId = restaurantId,
            )
        }
        return machine.handleImpressions(l, sentImpressionKeys)
    }
}
