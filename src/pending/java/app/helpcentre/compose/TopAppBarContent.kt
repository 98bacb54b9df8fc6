/*
 * Builds the help centre's top app bar with a localized title, a back navigation icon that sends
 * NavigateBack, and a search button that animates in only while state is Success. Clicks from both
 * controls go to the same onAction handler.
 */
package app.helpcentre.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.help.R
import app.ui.appbar.AppBarTitle
import app.ui.appbar.FlexibleAppBar
import app.ui.appbar.navigationIcon
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreState
import helpaction.HelpCentreUiAction

/**
 * state is a constructor value, so the search button appears or disappears only when an instance
 * holding a different state is composed.
 */
internal class TopAppBarContent(
    private val onAction: (HelpCentreUiAction) -> Unit,
    private val state: HelpCentreState,
) {
    @Composable
    fun content() {
        FlexibleAppBar(
            title = AppBarTitle.Text(stringResource(R.string.title_activity_help_centre)),
            modifier = Modifier.testTag("TAG_HELP_APPBAR"),
            content = {
                // The action is only shown in the success state
                AnimatedVisibility(visible = state is HelpCentreState.Success) {
                    // The button receives onAction directly, so its clicks reach the same handler
                    // as back navigation.
                    HelpActionBarSearchButton(onAction)
                }
            },
            navigationIcon = navigationIcon(
                onClick = { onAction(HelpCentreUiAction.NavigateBack) },
                contentDescription = stringResource(R.string.jet_appbar_navigation_back_description),
            ),
        )
    }
}
