/*
 * Renders the free-delivery cancellation bottom sheet. The outer composable shows a
 * ModalBottomSheet only when the screen state is not Closed and the cancellation state is Active,
 * then passes both states to the content composable. The content stacks a title, body text, a
 * bordered pass card, an optional error bubble and the submit button. FreeDeliveryScreenState
 * decides which error bubble appears, whether the button shows and whether it is loading. Dates
 * reach the card only through the caller's formatDate, and every action is a lambda supplied by
 * the caller.
 */
package freedelivery.management.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.privomex.freedelivery.management.ui.CancellationUiState
import com.privomex.freedelivery.management.ui.FreeDeliveryScreenState
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieButton
import errorbubble.somethingWentWrongErrorBubblePie
import html.toAnnotatedString
import resources.R
import app.theme.AppTheme
import java.time.LocalDateTime

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FreeDeliveryCancellationModal(
    sheetState: SheetState,
    modalState: FreeDeliveryScreenState,
    uiState: CancellationUiState,
    formatDate: (LocalDateTime) -> String,
    onSubmit: () -> Unit,
    onContactUs: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Both conditions must hold. A closed screen or any non-Active cancellation state renders
    // nothing, so the sheet leaves composition instead of showing empty. The smart cast of uiState
    // to Active after this check is what lets it be passed as activeState below.
    if (modalState == FreeDeliveryScreenState.Closed || uiState !is CancellationUiState.Active) {
        return
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppTheme.colors.surface,
    ) {
        CancellationModalContent(
            modalState = modalState,
            activeState = uiState,
            formatDate = formatDate,
            onSubmit = onSubmit,
            onContactUs = onContactUs,
        )
    }
}

@Composable
fun CancellationModalContent(
    modalState: FreeDeliveryScreenState,
    activeState: CancellationUiState.Active,
    formatDate: (LocalDateTime) -> String,
    onSubmit: () -> Unit,
    onContactUs: () -> Unit,
) {
    // Vertical scroll lets the content grow taller than the sheet, such as when the error bubble
    // is added on a small screen. spacedBy puts spacingL between every child.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.dimens.spacingL.value)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingL.value),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.unlimited_free_delivery_cancellation_modal_title),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.h4(),
        )
        Text(
            text = stringResource(R.string.unlimited_free_delivery_cancellation_modal_text),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body,
        )
        ActivePassInfo(
            activeState = activeState,
            formatDate = formatDate,
        )
        // Only the two unsuccessful states add an error bubble. The plain failure's action does
        // nothing, while the max-attempts bubble uses the small margin and routes its action to
        // onContactUs. Every other state shows no bubble.
        when (modalState) {
            FreeDeliveryScreenState.UnsuccessfulCancelling ->
                somethingWentWrongErrorBubblePie(
                    isSmallMargin = false,
                    onActionClick = {},
                )

            FreeDeliveryScreenState.UnsuccessfulCancellingMaxAttempts ->
                somethingWentWrongErrorBubblePie(
                    isSmallMargin = true,
                    onActionClick = onContactUs,
                )

            else -> {}
        }

        // hide Cancel button when MaxAttempts
        if (modalState != FreeDeliveryScreenState.UnsuccessfulCancellingMaxAttempts) {
            // Cancelling shows the button as loading. Any other state that reaches this line, such
            // as UnsuccessfulCancelling, leaves it enabled with onSubmit attached.
            val controlState = when (modalState) {
                FreeDeliveryScreenState.Cancelling -> ControlState.Loading()
                else -> ControlState.Enabled
            }
            // The button is centred on its own even though the column aligns its children to the
            // start.
            PieButton(
                label = stringResource(R.string.unlimited_free_delivery_cancellation_modal_button),
                variant = ButtonVariant2.Primary,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                controlState = controlState,
                onClick = onSubmit,
            )
        }
    }
}

@Composable
private fun ActivePassInfo(
    activeState: CancellationUiState.Active,
    formatDate: (LocalDateTime) -> String,
) {
    // Clip and border share the card shape, so the note's background at the bottom is cut to the
    // card's corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.card)
            .border(
                width = 1.dp,
                color = AppTheme.colors.backgroundSubtle,
                shape = AppTheme.shapes.card,
            ),
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacingL.value))
        Text(
            text = activeState.passName(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppTheme.dimens.spacingL.value, end = AppTheme.dimens.spacingL.value),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.subtitle2(),
        )
        // The localized subtitle takes the formatted start and end dates as its two format
        // arguments. Legacy HTML parsing, with no image getter or tag handler, turns the result
        // into spanned text, which is then converted to an AnnotatedString for Compose Text.
        Text(
            text = HtmlCompat.fromHtml(
                stringResource(
                    R.string.unlimited_free_delivery_cancellation_modal_pass_info_subtitle,
                    formatDate(activeState.startDate()),
                    formatDate(activeState.endDate()),
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                null,
            ).toAnnotatedString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppTheme.dimens.spacingL.value, end = AppTheme.dimens.spacingL.value),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacingL.value))
        // The note spans the full card width with a subtle background and uses its own inner
        // padding, rather than the start and end padding used by the texts above.
        Text(
            text = stringResource(R.string.unlimited_free_delivery_cancellation_modal_pass_info_note),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.caption(),
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.backgroundSubtle)
                .padding(AppTheme.dimens.spacingM.value),
        )
    }
}
