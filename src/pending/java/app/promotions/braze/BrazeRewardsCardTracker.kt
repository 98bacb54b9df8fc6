/*
 * Reports activity on rewards promotion cards along two independent paths: analytics events
 * through JetEventTracker, gated by the promotions tracking feature, and Braze client-side click
 * and impression logs, gated by the client-side analytics feature. Each analytics event carries a
 * context list that starts with an entry for the rewards promotions list component. Clicks and
 * impressions add a card entry with the card's id, a derived identifier, its position and, for
 * clicks, a mapped action type. Because the two feature checks are separate, either path can run
 * without the other.
 */
package app.promotions.braze

import com.braze.Braze
import com.privomex.analytics.model.cust.ContextBrazeCardV1_0_3
import com.privomex.analytics.model.cust.ContextBrazeComponentV1_1_0
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.braze.BrazeCards
import rewardcards.Resource
import brazeevents.BrazeApiErrorEvent
import brazeevents.BrazeCardClickEvent
import brazeevents.BrazeCardImpressionEvent
import brazeevents.BrazeCardsCountEvent
import brazefeatures.BrazeClientSideAnalyticsFeature
import promotionsfeatures.PromotionsTrackingFeature

class BrazeRewardsCardTracker(
    private val braze: Braze,
    private val jetEventTracker: JetEventTracker,
    private val promotionsTrackingFeature: PromotionsTrackingFeature,
    private val brazeClientSideAnalyticsFeature: BrazeClientSideAnalyticsFeature,
) {
    /**
     * Sends the analytics event, then logs the click in Braze when a card matching card.id is
     * found; with no match, the Braze step does nothing.
     */
    fun trackClick(card: Resource, cardEventAction: CardEventAction, isModal: Boolean) {
        if (promotionsTrackingFeature.isFeatureEnabled()) {
            val checkoutContextSet = listOf(
                ContextBrazeComponentV1_1_0(
                    id = ContextBrazeComponentV1_1_0.Id.REWARDS_PROMOTIONS,
                    type = ContextBrazeComponentV1_1_0.Type.LIST,
                    value = null,
                    count = null,
                ),
                ContextBrazeCardV1_0_3(
                    cardId = card.id,
                    cardIdentifier = buildCardIdentifier(card, isModal),
                    cardPosition = card.position,
                    actionType = toBrazeActionType(cardEventAction),
                    cardResource = 100,
                    null,
                    null,
                )
            )
            jetEventTracker.trackEvent(BrazeCardClickEvent(checkoutContextSet))
        }

        if (brazeClientSideAnalyticsFeature.isFeatureEnabled()) {
            BrazeCards.findCard(braze, card.id)?.logClick()
        }
    }

    /**
     * No feature check here: the error event is always sent, with "api_error" as the component
     * value and no card entry.
     */
    fun trackApiError() {
        val checkoutContextSet = listOf(
            ContextBrazeComponentV1_1_0(
                id = ContextBrazeComponentV1_1_0.Id.REWARDS_PROMOTIONS,
                type = ContextBrazeComponentV1_1_0.Type.LIST,
                value = "api_error",
                count = null,
            )
        )
        jetEventTracker.trackEvent(BrazeApiErrorEvent(checkoutContextSet))
    }

    /**
     * Same as trackClick, but with a null action type and the component count left to its default;
     * isModal defaults to false.
     */
    fun trackImpression(displayCard: Resource, isModal: Boolean = false) {
        if (promotionsTrackingFeature.isFeatureEnabled()) {
            val checkoutContextSet = listOf(
                ContextBrazeComponentV1_1_0(
                    id = ContextBrazeComponentV1_1_0.Id.REWARDS_PROMOTIONS,
                    type = ContextBrazeComponentV1_1_0.Type.LIST,
                    value = null,
                ),
                ContextBrazeCardV1_0_3(
                    cardId = displayCard.id,
                    cardIdentifier = buildCardIdentifier(displayCard, isModal),
                    cardPosition = displayCard.position,
                    actionType = null,
                    cardResource = 100,
                    null,
                    null,
                )
            )
            jetEventTracker.trackEvent(BrazeCardImpressionEvent(checkoutContextSet))
        }

        if (brazeClientSideAnalyticsFeature.isFeatureEnabled()) {
            BrazeCards.findCard(braze, displayCard.id)?.logImpression()
        }
    }

    /**
     * Only sends the count on the list component entry; nothing is logged to Braze.
     */
    fun trackCardsCount(cardsCount: Int) {
        if (promotionsTrackingFeature.isFeatureEnabled()) {
            val checkoutContextSet = listOf(
                ContextBrazeComponentV1_1_0(
                    id = ContextBrazeComponentV1_1_0.Id.REWARDS_PROMOTIONS,
                    type = ContextBrazeComponentV1_1_0.Type.LIST,
                    value = null,
                    count = cardsCount,
                )
            )
            jetEventTracker.trackEvent(BrazeCardsCountEvent(checkoutContextSet))
        }
    }

    /**
     * The when is exhaustive over the enum, so adding a CardEventAction constant fails compilation
     * until a branch is added here.
     */
    fun toBrazeActionType(cardEventAction: CardEventAction): ContextBrazeCardV1_0_3.ActionType {
        return when (cardEventAction) {
            CardEventAction.CARD_CLICK -> ContextBrazeCardV1_0_3.ActionType.CARD_CLICK
            CardEventAction.PRIMARY_CTA -> ContextBrazeCardV1_0_3.ActionType.PRIMARY_CTA
            CardEventAction.SECONDARY_CTA -> ContextBrazeCardV1_0_3.ActionType.SECONDARY_CTA
        }
    }

    /**
     * A modal card always gets "rewards_modal|", whatever its type. Otherwise the Resource subtype
     * picks the suffix: PromoCard2 gives "rewards|promo-card-2", and any other subtype gives the
     * literal text "rewards|null".
     */
    fun buildCardIdentifier(card: Resource, isModal: Boolean): String {
        if (isModal) {
            return "rewards_modal|"
        }
        val cardId = when (card) {
            is Resource.PromoCard1 -> "promo-card-1"
            is Resource.PromoCard2 -> "promo-card-2"
            is Resource.PromoCard3 -> "promo-card-3"
            is Resource.PromoCard4 -> "promo-card-4"
            else -> "null"
        }
        return "rewards|$cardId"
    }
}
