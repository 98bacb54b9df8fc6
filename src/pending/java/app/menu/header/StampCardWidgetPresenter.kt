/*
 * Renders an optional stamp card state into a StampCardWidgetView and wires each click to a
 * caller-supplied listener plus an analytics event. bind hides the widget when the state is null.
 * Otherwise it records a view event and hands the state, together with a set of per-type handlers,
 * to executeForStampCardType. The default handlers are built on each call from that call's
 * arguments, so they capture that call's view and listeners.
 */
package app.menu.header

import analytics.StampCardWidgetAnalytics
import money.MoneyFormatter
import stampcard.StampCardState

class StampCardWidgetPresenter(
    private val stampCardWidgetAnalytics: StampCardWidgetAnalytics,
    private val executeForStampCardType: Resource,
    private val moneyFormatter: MoneyFormatter,
) {
    fun bind(
        displayStampCardOffer: StampCardState?,
        stampCardInfoClickListener: (StampCardState.Info) -> Unit,
        stampCardDetailsClickListener: (StampCardState) -> Unit,
        view: StampCardWidgetView,
        actions: Resource.Actions<Unit> =
            Resource.Actions(
                onCard = { stampCard: StampCardState.Card ->
                    Unit.also {
                        // A Card is shown through the value path: its id and value are wrapped in
                        // a new Value, so showStampCardValue gets the same input shape as onValue.
                        val newStampCard = StampCardState.Value(stampCard.id, stampCard.value)
                        view.showStampCardValue(
                            newStampCard,
                            moneyFormatter.format(newStampCard.card.value),
                        ) { updatedStampCard: StampCardState ->
                            stampCardDetailsClickListener(stampCard)
                            // This click reports the original Card to the details listener, rather
                            // than the Value built above or the state the view passes back.
                            stampCardWidgetAnalytics.trackCardClicked()
                        }
                    }
                },
                onValue = { stampCard: StampCardState.Value ->
                    Unit.also {
                        view.showStampCardValue(
                            stampCard,
                            moneyFormatter.format(stampCard.card.value),
                        ) {
                            stampCardDetailsClickListener(stampCard)
                            stampCardWidgetAnalytics.trackCardClicked()
                        }
                    }
                },
                onDetails = { stampCard: StampCardState.Details ->
                    Unit.also {
                        // Details and redeem forward the state that the view passes to the
                        // callback, rather than the captured one.
                        view.showStampCardDetails(stampCard) { updatedStampCard ->
                            stampCardDetailsClickListener(updatedStampCard)
                            stampCardWidgetAnalytics.trackDetailsClicked()
                        }
                    }
                },
                onRedeem = { stampCard: StampCardState.Details ->
                    Unit.also {
                        view.showStampCardRedeem(stampCard) { updatedStampCard ->
                            stampCardDetailsClickListener(updatedStampCard)
                            stampCardWidgetAnalytics.trackRedeemClicked()
                        }
                    }
                },
                onInfo = { info: StampCardState.Info ->
                    Unit.also {
                        // Info clicks go to the separate info listener, which receives the Info
                        // state.
                        view.showCtaText(info.ctaText) {
                            stampCardInfoClickListener(info)
                            stampCardWidgetAnalytics.trackInfoClicked()
                        }
                    }
                },
            ),
    ) {
        if (displayStampCardOffer != null) {
            // Recorded on every bind with a non-null state, before the handlers run.
            stampCardWidgetAnalytics.trackViewed()
            executeForStampCardType.execute(displayStampCardOffer, actions)
        } else {
            view.hideStampCard()
        }
    }
}
