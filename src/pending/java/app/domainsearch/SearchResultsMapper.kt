package app.domainsearch

import app.domainsearch.DomainSearchScreenState.ShowContent
import statemachine.ChangedState
import statemachine.State
import tracking.promoBannerImpressionKey

/**
 * Mapper for handling promo banner impressions.
 *
 * Responds to [RegisterPromoBannerImpression] with the impression keys of the banners.
 */
internal class SearchResultsMapper(
    private val machine: DomainSearchScreenStateMachine,
) {
    operator fun invoke(
        k: RegisterPromoBannerImpression,
        l: State<ShowContent>,
    ): ChangedState<DomainSearchScreenState> {
        // One key per banner id, in id order; an empty id list hands the state machine an empty
        // key list.
        val sentImpressionKeys = k.promoBannerIds.map { promoBannerImpressionKey(it) }
        return machine.handleImpressions(l, sentImpressionKeys)
    }
}
