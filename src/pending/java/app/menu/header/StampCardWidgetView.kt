/*
 * Declares how the stamp card widget renders each state: details, a value with its preformatted
 * amount, a redeem prompt, or call-to-action text. Each render call receives its click callback.
 */
package app.menu.header

import stampcard.StampCardState
import text.LocalizedText

interface StampCardWidgetView {

    fun showStampCardDetails(
        stampCard: StampCardState.Details,
        clickListener: (StampCardState) -> Unit
    )

    fun showStampCardValue(
        stampCard: StampCardState.Value,
        formattedValue: String,
        clickListener: (StampCardState) -> Unit
    )

    fun showStampCardRedeem(
        stampCard: StampCardState.Details,
        clickListener: (StampCardState) -> Unit
    )

    fun showCtaText(ctaText: LocalizedText, clickListener: () -> Unit)
    fun hideStampCard()
}
