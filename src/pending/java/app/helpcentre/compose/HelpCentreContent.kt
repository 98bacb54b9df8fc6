/*
 * Hosts the consumer help flow and routes the feedback actions it emits. content() wraps
 * handleAction in a remembered lambda and hands it to ConsumerHelpFlowContent, which also gets
 * onUiAction directly for dismissals. In handleAction, an end-flow action launches HideSheetEffect
 * on the given scope and reports FeedbackFlowEnded.
 */
package app.helpcentre.compose

import actions.HelpCentreUiAction
import androidx.compose.material3.k1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.renvalio.helpcentre.ui.compose.valnoren.ConsumerHelpFlowContent
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreViewState
import feedback.FeedbackAction
import feedback.FeedbackActionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HelpCentreContent(
    private val state: HelpCentreViewState,
    private val isEnabled: Boolean,
    private val scope: CoroutineScope,
    private val sheetState: k1_2,
    private val onUiAction: (HelpCentreUiAction) -> Unit,
    private val onFeedbackAction: (FeedbackAction) -> Unit,
) {
    @Composable
    fun content() {
        // Keyed on the four captured values, so the same lambda is reused across recompositions
        // until one of them changes.
        val feedbackUiAction: (FeedbackAction) -> Unit = remember(
            scope,
            sheetState,
            onUiAction,
            onFeedbackAction,
        ) {
            { action ->
                handleAction(
                    scope = scope,
                    onUiAction = onUiAction,
                    onFeedbackAction = onFeedbackAction,
                    sheetState = sheetState,
                    action = action,
                )
            }
        }
        ConsumerHelpFlowContent(
            state = state,
            isEnabled = isEnabled,
            onFeedbackUiAction = feedbackUiAction,
            onContentDismiss = onUiAction,
        )
    }

    private fun handleAction(
        scope: CoroutineScope,
        onUiAction: (HelpCentreUiAction) -> Unit,
        onFeedbackAction: (FeedbackAction) -> Unit,
        sheetState: k1_2,
        action: FeedbackAction,
    ) {
        // Ending the flow also hides the sheet; the action is forwarded in every case.
        if (action.type == FeedbackActionType.END_FLOW) {
            // Launched rather than awaited, so handleAction returns at once; both callbacks below
            // run before the sheet has finished hiding.
            scope.launch { HideSheetEffect(sheetState).invoke() }
            onUiAction(HelpCentreUiAction.FeedbackFlowEnded)
        }
        onFeedbackAction(action)
    }
}
