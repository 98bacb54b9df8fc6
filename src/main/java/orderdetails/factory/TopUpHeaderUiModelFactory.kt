/*
 * Builds the free-delivery top-up header from already formatted values, keeping no state between
 * calls. The subtitle and the voice-over both use the minimum order value, and the voice-over adds
 * the formatted expiry, or an empty string when formatting gives null. remainingSeconds feeds both
 * the optional timer text and the trailing tag.
 */
package orderdetails.factory

import app.review.ui.TopUpHeaderUiModel
import text.LocalizedText
import ordersui.R
import time.TimeFormatter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TopUpHeaderUiModelFactory @Inject constructor() {

    fun createTopUpHeader(
        expiresAt: String,
        topUpMinimumOrderValue: String,
        shouldShowTimer: Boolean,
        remainingSeconds: Long,
        moreInfoAction: () -> Unit
    ) = TopUpHeaderUiModel(
        title = LocalizedText.fromResource(R.string.orders_top_up_header_title_free_delivery),
        subtitle = LocalizedText.fromResource(
            R.string.orders_top_up_header_subtitle_mov_info,
            topUpMinimumOrderValue
        ),
        timerTag = createTimerTag(
            remainingSeconds = remainingSeconds,
            shouldShowTimer = shouldShowTimer
        ),
        voiceOverMessage = LocalizedText.fromResource(
            R.string.orders_top_up_component_accessibility,
            topUpMinimumOrderValue,
            TimeFormatter.formatExpiry(expiresAt).orEmpty()
        ),
        infoButtonAccessibilityMessage = LocalizedText.fromResource(
            R.string.orders_top_up_header_subtitle_mov_info_label_action_accessibility
        ),
        onInfoTap = moreInfoAction,
        trailingTag = createTrailingTag(
            remainingSeconds = remainingSeconds
        )
    )

    private fun createTimerTag(
        remainingSeconds: Long,
        shouldShowTimer: Boolean,
    ): LocalizedText? = if (shouldShowTimer) {
        // The timer text is remainingSeconds formatted by TimeFormatter as a duration in seconds.
        LocalizedText.fromString(TimeFormatter.formatDuration(remainingSeconds, TimeUnit.SECONDS))
    } else {
        null
    }

    // Only the 8 and 5 minute marks get a trailing tag with the remaining minutes
    private fun createTrailingTag(
        remainingSeconds: Long,
    ): LocalizedText? = when (remainingSeconds) {
        // Only exact matches count, so 479 or 481 seconds give null. 480 passes 8 and 300 passes 5
        // as the minutes argument.
        480L,
        300L -> {
            LocalizedText.fromResource(
                R.string.orders_top_up_header_trailing_tag_accessibility,
                remainingSeconds.toInt() / 60
            )
        }
        else -> null
    }
}
