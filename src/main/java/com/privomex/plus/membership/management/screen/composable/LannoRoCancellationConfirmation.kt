/*
 * Shows the screen that confirms a membership cancellation, driven by the view model's state flow.
 * LannoRoCancellationConfirmation reads that state and leaves through onDoneClick when no
 * membership is present. It renders nothing unless the cancellation state is Available.
 * LannoRoCancellationConfirmationContent is stateless: it draws the image and texts from that
 * Available data. Its button invokes a callback that first calls onDoneClick and then dispatches
 * ConfirmCancellation to the view model.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.JetButton
import com.privomex.pie2.components.pieAppBar
import com.privomex.plus.membership.management.screen.CancellationAction
import com.privomex.plus.membership.management.screen.UiState
import com.privomex.plus.membership.management.screen.LannoRoManagementViewModel
import resources.R
import richtext.RichText
import theme.PieTheme

@Composable
internal fun LannoRoCancellationConfirmation(
    viewModel: LannoRoManagementViewModel,
    onDoneClick: () -> Unit,
) {
    // The state is collected with lifecycle awareness, so each new state value recomposes this
    // function and runs the checks below again.
    val navEvent = viewModel.state.collectAsStateWithLifecycle().value
    // Any state other than UiState.Membership becomes null here and is handled the same way as a
    // missing membership.
    val membership = navEvent as? UiState.Membership
    // This flag is remembered across recompositions. Without it, every recomposition while the
    // membership is null would call onDoneClick again.
    val cancelDialogVisible = remember { mutableStateOf(false) }
    // Calls onDoneClick only once after the membership data is gone.
    if (membership == null && !cancelDialogVisible.value) {
        cancelDialogVisible.value = true
        onDoneClick()
    }
    // If there is no membership, or its cancellation state is anything but Available, composition
    // ends here and no UI is emitted.
    val state = membership?.cancellationState as? UiState.Membership.CancellationState.Available ?: return
    // The lambda is keyed on both the view model and the callback, so the content receives a new
    // lambda only when one of them changes.
    val onDone = remember(viewModel, onDoneClick) {
        {
            // The navigation callback runs before the view model receives the confirmation
            // dispatch.
            onDoneClick()
            viewModel.dispatch(CancellationAction.ConfirmCancellation)
        }
    }
    LannoRoCancellationConfirmationContent(state, onDone)
}

@Composable
internal fun LannoRoCancellationConfirmationContent(
    data: UiState.Membership.CancellationState.Available,
    onDoneClick: () -> Unit,
) {
    // The scroll position is remembered here so it survives recomposition of the column.
    val scrollState = rememberScrollState()
    // Only navigation bar insets go to the Scaffold, so contentPaddings covers the app bar and the
    // system navigation bar.
    val windowInsets = WindowInsets.navigationBars
    Scaffold(
        modifier = Modifier.background(PieTheme.colors.background).fillMaxWidth(),
        topBar = {
            pieAppBar(
                action = null,
                mode = data.screenTitle,
            )
        },
        contentWindowInsets = windowInsets,
    ) { contentPaddings ->
        Box(
            modifier = Modifier.fillMaxSize().padding(contentPaddings),
        ) {
            // The column scrolls vertically so the image, the texts and the button stay reachable
            // on short screens.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(
                        top = PieTheme.spacing.extraLarge,
                        start = PieTheme.spacing.large,
                        end = PieTheme.spacing.large,
                        bottom = PieTheme.spacing.large,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image is decorative, so it has no content description and a fixed size of
                // 185 dp.
                Image(
                    painter = painterResource(R.drawable.img_pie_goodbye_large),
                    contentDescription = null,
                    modifier = Modifier.size(185.dp),
                )
                Text(
                    text = data.confirmationTitle,
                    textAlign = TextAlign.Center,
                    color = PieTheme.colors.contentDefault,
                    style = PieTheme.typography.heading,
                    modifier = Modifier.padding(top = PieTheme.spacing.small),
                )
                // The description is drawn with RichText rather than Text, centred like the title
                // above it.
                RichText(
                    text = data.description,
                    textAlign = TextAlign.Center,
                    color = PieTheme.colors.contentDefault,
                    style = PieTheme.typography.body,
                    modifier = Modifier.padding(top = PieTheme.spacing.medium),
                )
                // A flexible spacer sits between the description and the button.
                Spacer(Modifier.weight(1f))
                // The click handler is the onDoneClick passed in. When called from
                // LannoRoCancellationConfirmation, it both navigates and confirms the
                // cancellation.
                JetButton(
                    text = data.buttonText,
                    onClick = onDoneClick,
                    variant = ButtonVariant.Primary,
                    modifier = Modifier.padding(top = PieTheme.spacing.large),
                    size = ButtonSize.Medium,
                    width = ButtonWidth.Fluid,
                )
            }
        }
    }
}
