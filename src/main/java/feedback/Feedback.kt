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
