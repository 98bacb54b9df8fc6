package app.domainsearch

import app.domainsearch.DomainSearchScreenState.ShowContent
import statemachine.ChangedState
import statemachine.State
import tracking.partnerProductImpressionKey

/**
 * Mapper for handling product carousel impression tracking.
 *
 * Responds to [RegisterProductCarouselImpression] to track which
 * products of a partner are displayed to the user.
 */
internal class MapItemsMapper(
    private val machine: DomainSearchScreenStateMachine,
) {
    operator fun invoke(
        k: RegisterProductCarouselImpression,
        l: State<ShowContent>,
    ): ChangedState<DomainSearchScreenState> {
        // Each key pairs partnerId with one product id, in productIds order; no product ids gives
        // no keys.
        val sentImpressionKeys =
            k.productIds.map { productId ->
                partnerProductImpressionKey(
                    partnerId = k.partnerId,
                    productId = productId,
                )
            }
        return machine.handleImpressions(l, sentImpressionKeys)
    }
}
