package livenotification

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import resources.R
import text.LocalizedText

/**
 * What an order's live notification shows: its title and text, the progress of the order and
 * the one action it offers.
 */
data class LiveNotification(
    val title: LocalizedText,
    @DrawableRes val iconRes: Int = R.drawable.ic_status_bar_je,
    val contentInfo: CharSequence? = null,
    val text: Text? = null,
    val detail: Detail? = null,
    val subtitle: Subtitle? = null,
    val progress: Progress = Progress.None,
    val action: Action? = null,
) {
    sealed interface Text {
        data class Plain(val text: LocalizedText) : Text

        data class Styled(val content: StyledText) : Text
    }

    /**
     * A title followed by a detail shown in bold.
     */
    data class StyledText(val title: LocalizedText, val detail: LocalizedText? = null)

    data class Detail(val text: LocalizedText)

    data class Subtitle(val label: LocalizedText, val value: String)

    sealed interface Progress {
        data object None : Progress

        sealed interface Determinate : Progress {
            data class Segments(val segments: List<Segment>) : Determinate

            data object Indeterminate : Determinate

            /**
             * One step of the order: done, or still to come.
             */
            sealed class Segment(@ColorRes val colorRes: Int) {
                data object Completed : Segment(R.color.live_order_segment_completed)

                data object Pending : Segment(R.color.live_order_segment_pending)
            }
        }
    }

    sealed class Action(@DrawableRes val iconRes: Int, val label: LocalizedText) {
        class OpenOrder(val section: String? = null) :
            Action(R.drawable.ic_status_bar_je, LocalizedText.of(R.string.live_order_action_open_order))

        class OpenChat :
            Action(R.drawable.ic_status_bar_je, LocalizedText.of(R.string.live_order_action_open_chat))

        class DeepLink(val url: String, val source: String, label: LocalizedText) :
            Action(R.drawable.ic_status_bar_je, label)

        class Help :
            Action(R.drawable.ic_status_bar_je, LocalizedText.of(R.string.live_order_action_help))
    }

    companion object {
        /**
         * Shown while the order is fetched.
         */
        fun loading(): LiveNotification = LiveNotification(title = LocalizedText.of(R.string.live_order_loading))
    }
}
