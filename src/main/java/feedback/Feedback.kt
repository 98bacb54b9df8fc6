package feedback

import android.view.HapticFeedbackConstants
import android.view.View
import logging.Logger
import outcome.Outcome

/** Plays the haptic feedback of [outcome] on this view; [source] names what ended, for the log. */
fun View.performFeedback(outcome: Outcome, source: String) {
    Logger.d("Feedback", source, outcome)
    performHapticFeedback(
        when (outcome) {
            Outcome.Success -> HapticFeedbackConstants.CONFIRM
            Outcome.Error -> HapticFeedbackConstants.REJECT
        },
    )
}

/** Haptic feedback of the app's controls. */
object Feedback {
    /** Plays a haptic of [hapticType] on [view] once the view's queue reaches it; [feedbackTag] names the control, for the log. */
    fun hapticAsync(view: View, hapticType: hapticstyle.HapticType, feedbackTag: String) {
        view.post { haptics.performHaptic(view, hapticType, feedbackTag) }
    }
}
