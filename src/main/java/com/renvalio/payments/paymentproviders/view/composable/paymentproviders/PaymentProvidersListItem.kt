package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import paymentmodels.PaymentMethod
import paymentmodels.PaymentOptionsUiState.Loaded as PaymentPartnerUiModel
import selection.PaymentSelection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.emptyString
import paymentevents.PaymentUiEvent
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import app.payments.footer.PaymentOptionsOpenBankingFooter as OpenBankingFooter
import app.payments.footer.PaymentOptionsAfterPayFooter as AfterPayFooter
import app.theme.AppTheme
import dimensions.BorderWidth
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentOptionSaveDetailsFooter as PaymentSelectionContent
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.selected
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * A composable function that represents an item in a payment providers list.
 *
 * @param displayPaymentMethod The payment option to be displayed.
 * @param onItemClicked Callback function invoked when the item is clicked.
 * @param isLoading Boolean indicating whether the view should display placeholders for items.
 * @param isChecked Boolean indicating whether the item is selected.
 * @param paymentPartnerUiModel The UI model for the payment partner.
 * @param isDeleteSavedPaymentLoading State indicating whether deleting the saved payment is in progress.
 * @param setShowDialog Callback function to set the show dialog state.
 * @param displayPaymentSelection The payment selection details to be displayed.
 * @param isSavedPaymentDeleted State indicating whether the payment option has been deleted.
 * @param onSaveDetailsChanged Callback forwarded to the payment selection content.
 * @param onEvent Callback function invoked when a provider-specific UI event occurs.
 */

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentProvidersListItem(
    displayPaymentMethod: PaymentMethod,
    onItemClicked: (PaymentUiEvent) -> Unit,
    isLoading: Boolean,
    isChecked: Boolean,
    paymentPartnerUiModel: PaymentPartnerUiModel,
    isDeleteSavedPaymentLoading: MutableState<Boolean>,
    setShowDialog: (Boolean) -> Unit,
    displayPaymentSelection: PaymentSelection,
    isSavedPaymentDeleted: MutableState<Boolean>,
    onSaveDetailsChanged: (Boolean) -> Unit = {},
    onEvent: (PaymentProviderUiEvent) -> Unit = {},
) {
    val borderWidth = if (isChecked) 2.dp else BorderWidth.thin
    val borderColor = if (isChecked) AppTheme.colors.primary else AppTheme.colors.border

    // While isLoading is true, the whole card is covered by a shimmer placeholder. The 16dp bottom
    // padding spaces consecutive items.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp)
        .placeholder(
            visible = isLoading,
            highlight = PlaceholderHighlight.shimmer(),
        )
        .semantics {
            // This exposes the checked state to accessibility services, because the thicker
            // primary border is only a visual cue.
            selected = isChecked
        }

    // A click always reports both the method and the current selection, even when the item is
    // already checked.
    Card(
        onClick = {
            onItemClicked(
                PaymentUiEvent.AvailableItemSelectedEvent(
                    displayPaymentMethod,
                    displayPaymentSelection,
                ),
            )
        },
        modifier = modifier,
        border = BorderStroke(
            width = borderWidth,
            color = borderColor,
        ),
        shape = RoundedCornerShape(12.dp),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            // Saved details are shown only when the selection has a non-empty id and the method
            // carries stored card data. If either is missing, the item falls back to the method's
            // own title.
            val isDetails = displayPaymentSelection.id.isNotEmpty() &&
                    displayPaymentMethod.storedCardData != null
            val paymentName = displayPaymentMethod.displayName
            // first is the title and second is the masked number. The fallback passes
            // String.emptyString(), so a method without saved details shows no number.
            val maskedDetails = if (isDetails) Pair(
                displayPaymentSelection.title,
                displayPaymentSelection.maskedNumber,
            ) else Pair(
                displayPaymentMethod.title,
                String.emptyString,
            )

            PaymentProvidersListItemContent(
                iconUrl = displayPaymentMethod.logoUrl,
                displayName = maskedDetails.first,
                checked = isChecked,
                showChevron = true,
                paymentOption = displayPaymentMethod,
                subtitle = maskedDetails.second,
                cardDetails = displayPaymentSelection.nonProviderPaymentDetails,
            )
            // Bottom section with the payment selection options
            AnimatedVisibility(
                visible = displayPaymentMethod.isExpandable && isChecked,
            ) {
                // Expanded selection options appear only while the item is checked and its method
                // is expandable. Unchecking hides them again with the exit animation.
                PaymentSelectionContent(
                    displayPaymentMethod = displayPaymentMethod,
                    paymentPartnerUiModel = paymentPartnerUiModel,
                    itemKey = displayPaymentMethod.methodType,
                    isDeleteSavedPaymentLoading = isDeleteSavedPaymentLoading,
                    setShowDialog = setShowDialog,
                    isSavedPaymentDeleted = isSavedPaymentDeleted,
                    onSaveDetailsChanged = onSaveDetailsChanged,
                    onUiAction = onEvent,
                )
            }
            // Bottom Section for Open Banking
            AnimatedVisibility(visible = displayPaymentMethod.methodType == "openbanking") {
                // Footer events go through the same onItemClicked callback as a click on the card
                // itself.
                OpenBankingFooter(
                    onClick = { onItemClicked(it) },
                )
            }
            // Footers depend only on methodType, not on isChecked, so they stay visible on
            // unselected items too. The match is exact, so any other spelling shows no footer.
            AnimatedVisibility(visible = displayPaymentMethod.methodType == "afterpay") {
                AfterPayFooter(
                    onEvent = { onItemClicked(it) },
                )
            }
        }
    }
}
