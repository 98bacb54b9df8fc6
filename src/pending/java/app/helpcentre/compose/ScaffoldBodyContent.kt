/*
 * Holds the help centre screen's state, device and display helpers, language, feature flags,
 * callbacks, search logger, toast host and loading state, so the body can later be drawn by one
 * content call. content passes everything unchanged to HelpCentreContent, adding the padding it
 * receives. The one exception is loadingState, which is held as a Compose State and read through
 * value.
 */
package app.helpcentre.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.privomex.pie2.components.PieToastHostState
import com.renvalio.helpcentre.ui.faq.SearchKibanaLogger
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreState
import com.renvalio.helpcentre.ui.helpcentre.legacy.AppLanguage
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.DeviceChecker
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.DisplaySummary
import feedback.FeedbackState
import helpaction.HelpCentreUiAction
import payload.RestaurantsPayload
import screencontent.ScreenContentType

/**
 * Properties are fixed at construction, so a new state or flag value reaches the UI only through a
 * new instance; loadingState alone can change under an existing instance.
 */
internal class ScaffoldBodyContent(
    private val screenContentType: ScreenContentType,
    private val state: HelpCentreState,
    private val deviceChecker: DeviceChecker,
    private val displaySummary: DisplaySummary,
    private val appLanguage: AppLanguage,
    private val isFeatureEnabled: Boolean,
    private val isSecondaryFeatureEnabled: Boolean,
    private val onAction: (HelpCentreUiAction) -> Unit,
    private val onFeedbackAction: (FeedbackState) -> Unit,
    private val searchLogger: SearchKibanaLogger,
    private val toastHostState: PieToastHostState,
    private val loadingState: State<RestaurantsPayload>,
) {
    /**
     * paddingValues is passed straight through; this class applies no padding itself.
     */
    @Composable
    fun content(paddingValues: PaddingValues) {
        // Reading loadingState.value here subscribes this composable to the State, so a new
        // RestaurantsPayload recomposes the body, and HelpCentreContent receives only the current
        // payload.
        HelpCentreContent(
            screenContentType = screenContentType,
            paddingValues = paddingValues,
            state = state,
            deviceChecker = deviceChecker,
            displaySummary = displaySummary,
            appLanguage = appLanguage,
            isFeatureEnabled = isFeatureEnabled,
            isSecondaryFeatureEnabled = isSecondaryFeatureEnabled,
            onAction = onAction,
            onFeedbackAction = onFeedbackAction,
            searchLogger = searchLogger,
            toastHostState = toastHostState,
            loadingState = loadingState.value,
        )
    }
}
