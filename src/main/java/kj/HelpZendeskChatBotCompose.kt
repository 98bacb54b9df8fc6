/*
 * Shows a full-screen help placeholder while a Zendesk chat loads: an illustration above a large
 * spinner. Start-up failures are reported through a snackbar. The screen owns the
 * SnackbarHostState and passes it to ZendeskMessagingErrorSnackbar, which shows the error message
 * on that host for the view model's error events. After the snackbar closes,
 * OnErrorMessageDismissed goes to onUiAction.
 */
package kj

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ColorStyle
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.PieSpinner
import com.renvalio.help.livechat.Strings
import androidx.compose.ui.Alignment
import fv.CollectEvents
import kotlinx.coroutines.launch
import nj.ZendeskViewModel
import androidx.compose.ui.graphics.vector.ImageVector
import qc.Drawables
import qj.ErrorEvent
import theme.ThemeValues

@Composable
fun HelpZendeskChatbotScreen(
    zendeskViewModel: ZendeskViewModel? = null,
    onUiAction: (ChatbotUiAction) -> Unit = {},
) {
    // Remembered so the same host survives recomposition; the snackbar below and the error handler
    // both use it.
    val snackBarHostState = remember { SnackbarHostState() }

    // System bar insets are padded so the centred content and bottom snackbar stay clear of the
    // status and navigation bars.
    Box(
        modifier = Modifier.fillMaxSize().background(ThemeValues.colors.background).windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val imageVector = ImageVector.vectorResource(id = Drawables.img_pie_jet_help_large)
            Image(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier.size(300.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(ThemeValues.spacing.imageGap))
            PieSpinner(
                size = ComponentSize.ExtraLarge,
                variant = ColorStyle.Brand,
            )
        }
        // Declared after the Column so it draws on top of the placeholder, aligned to the bottom
        // edge.
        SnackbarHost(
            hostState = snackBarHostState,
            modifier = Modifier.align(alignment = Alignment.BottomCenter),
        )

        // Error handling is wired only when a view model is supplied; with the default null the
        // screen just shows the placeholder.
        zendeskViewModel?.let {
            ZendeskMessagingErrorSnackbar(
                zendeskViewModel = zendeskViewModel,
                onUiAction = onUiAction,
                snackBarHostState = snackBarHostState,
            )
        }
    }
}

@Composable
fun ZendeskMessagingErrorSnackbar(
    zendeskViewModel: ZendeskViewModel,
    onUiAction: (ChatbotUiAction) -> Unit,
    snackBarHostState: SnackbarHostState,
) {
    val coroutineScope = rememberCoroutineScope()
    val ok = stringResource(id = Strings.help_label_ok)
    val message = stringResource(id = Strings.toast_zendesk_initialisation_error)
    // Keyed on every captured value so the handler is rebuilt when the texts, scope, host or
    // callback change, rather than keeping stale ones.
    val onChatAction = remember(snackBarHostState, coroutineScope, message, ok, onUiAction) {
        { chatAction: ErrorEvent ->
            when (chatAction) {
                ErrorEvent.NoChannelKey, ErrorEvent.InitialisationError -> {
                    coroutineScope.launch {
                        // showSnackbar suspends until the snackbar closes, so the dismissal action
                        // below is sent only afterwards.
                        snackBarHostState.showSnackbar(message, ok)
                        onUiAction(ChatbotUiAction.OnErrorMessageDismissed)
                    }
                }

                // These events need no message here and are ignored.
                ErrorEvent.NoAgentsAvailable, ErrorEvent.None -> Unit
            }
        }
    }

    CollectEvents(zendeskViewModel.errorEvent, onChatAction)
}
