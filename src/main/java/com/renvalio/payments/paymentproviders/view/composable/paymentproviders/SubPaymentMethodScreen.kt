/*
 * Renders a screen for picking a sub payment method from a searchable list and then starting the
 * payment with that choice. SubPaymentMethodScreen reads the selected method and the list model
 * from PaymentProvidersViewModel state flows. It sends search text and item clicks back to the
 * view model as events, and keeps the clicked item in local saved state. SubPaymentMethodList
 * draws one bordered card per item and decides which card is highlighted. A click reveals the
 * redirection notification, whose action starts the payment for whichever sub method is current.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import payments.notifications.OpenBankingRedirectionNotification as SubPaymentMethodBanner
import borders.BorderWidths
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie.components.PieTopAppBar as AppBarFour
import com.privomex.pie.components.TopBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.utils.Action
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersEvent as PaymentProvidersUiEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import dimensions.ScreenWidth
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent as PaymentOptionsNavigation
import paymentevents.PaymentUiEvent
import locals.LocalPaymentOptionsRenderAsPlaceholder
import model.DisplayItem
import selection.PaymentSelection as DisplayPaymentSelection
import payments.notifications.OpenBankingRedirectionNotification
import redirection.startSubPaymentMethodPayment
import resources.R
import selection.SelectedSubPaymentMethod
import app.theme.AppTheme

/**
 * Holds the screen-local selection alongside the view model's state. The list highlight, the view
 * model event and the payment start all read that local selection first, so they agree on which
 * item is current.
 */
@Composable
fun SubPaymentMethodScreen(
    viewModel: PaymentProvidersViewModel,
    displayPaymentSelection: DisplayPaymentSelection,
    isLargeScreen: Boolean,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
    paymentOptionsRenderAsPlaceholder: Boolean = LocalPaymentOptionsRenderAsPlaceholder.current,
    onUiEvent: (PaymentOptionsNavigation) -> Unit = {},
) {
    // collectAsState recomposes the screen on each emission; both values may be null until the
    // view model supplies them.
    val selectedPaymentMethod by viewModel.selectedPaymentMethod.collectAsState()
    val subPaymentMethodUiModel by viewModel.subPaymentMethodUiModel.collectAsState()
    // rememberSaveable keeps the click and the notification's visibility across activity
    // recreation, not just recomposition.
    var showRedirection by rememberSaveable { mutableStateOf(false) }
    var selectedDisplayItem by rememberSaveable { mutableStateOf<DisplayItem?>(null) }
    val focusManager = LocalFocusManager.current
    val backgroundColor = AppTheme.colors.slate15

    Scaffold(
        modifier = modifier,
        topBar = {
            AppBarFour(
                navigation = TopBarNavigation.BackNavigation(
                    Action(
                        label = stringResource(R.string.checkout_details_content_description_back_icon),
                        onClick = { onBackClicked() },
                    ),
                ),
                content = TopBarContent.TitleContent.RegularTitle(
                    stringResource(R.string.payment_options_select_bank_title),
                ),
            )
        },
        backgroundColor = backgroundColor,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth(if (isLargeScreen) ScreenWidth.largeScreenFraction else 1f)
                .fillMaxHeight()
                .padding(16.dp),
        ) {
            // The query shown comes from the view model's model, falling back to an empty field
            // while that model is null, so typed text only appears once the view model echoes it
            // back.
            SubPaymentMethodSearchView(
                subPaymentMethodUiModel?.searchQuery ?: "",
                focusManager,
                { text ->
                    viewModel.dispatchUiEvent(PaymentProvidersUiEvent.SearchQueryChanged(text))
                },
                Modifier
                    .height(48.dp)
                    .placeholder(
                        visible = paymentOptionsRenderAsPlaceholder,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
                {
                    // Clearing goes through the same SearchQueryChanged event with an empty
                    // string, keeping the view model the single owner of the query.
                    viewModel.dispatchUiEvent(PaymentProvidersUiEvent.SearchQueryChanged(""))
                },
            )
            SubPaymentMethodBanner(paddingValues)
            SubPaymentMethodList(
                paddingValues,
                subPaymentMethodUiModel?.items,
                paymentOptionsRenderAsPlaceholder,
                selectedDisplayItem?.id,
                displayPaymentSelection.subPaymentMethodId,
                Modifier.weight(1f),
            ) { selectedItem ->
                selectedDisplayItem = selectedItem
                // Once set, this stays true for the rest of the screen's life; no path here sets
                // it back to false.
                showRedirection = true
                // When the selection is not selectable, the click is kept only locally and the
                // view model is not told about it.
                if (displayPaymentSelection.isSubPaymentMethodSelectable) {
                    // This runs after the assignment above, so the event carries the item just
                    // clicked, not the previous one.
                    viewModel.dispatchUiEvent(
                        PaymentProvidersUiEvent.SubPaymentMethodSelected(PaymentUiEvent.ItemClickedEvent(selectedDisplayItem)),
                    )
                }
            }
            OpenBankingRedirectionNotification(showRedirection) {
                // With no selected payment method the notification's action does nothing.
                selectedPaymentMethod?.let { method ->
                    focusManager.clearFocus()
                    // Fall back to the selection the screen was opened with when nothing was picked here
                    val currentPaymentType = selectedDisplayItem?.id ?: displayPaymentSelection.subPaymentMethodId
                    // Name and id fall back together, but logoUrl below has no fallback and is
                    // null unless an item was clicked here.
                    val currentItem = selectedDisplayItem?.displayName ?: displayPaymentSelection.subPaymentMethodName
                    startSubPaymentMethodPayment(
                        method,
                        SelectedSubPaymentMethod(currentPaymentType, currentItem),
                        false,
                        onUiEvent,
                        logoUrl = selectedDisplayItem?.logoUrl,
                    )
                }
            }
        }
    }
}

/**
 * The clickable Card overload with onClick is experimental in this Material version, hence the
 * opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubPaymentMethodList(
    paddingValues: PaddingValues,
    subPaymentMethods: List<DisplayItem>?,
    paymentOptionsRenderAsPlaceholder: Boolean,
    selectedItemId: String?,
    previousSelectedItem: String?,
    modifier: Modifier = Modifier,
    onItemClicked: (DisplayItem) -> Unit,
) {
    LazyColumn(modifier = modifier.padding(paddingValues)) {
        // A null list renders an empty column, so nothing shows, not even placeholders.
        if (subPaymentMethods != null) {
            // Item ids serve as lazy-list keys and must be unique, since Compose rejects duplicate
            // keys.
            items(subPaymentMethods, key = { it.id }) { displayItem ->
                val defaultBorder = BorderStroke(BorderWidths.regular, AppTheme.colors.borderDefault)
                // For example, with selectedItemId "b" and previousSelectedItem "a", only card "b"
                // is highlighted. With selectedItemId null, card "a" is highlighted.
                val wasPreviouslySelected = previousSelectedItem == displayItem.id
                // A selection made on this screen takes precedence over the previous one
                val isSelected = if (selectedItemId != null) displayItem.id == selectedItemId else wasPreviouslySelected
                // A selected card gets a 2dp border in the selected colour in place of the regular
                // default stroke.
                val border = if (isSelected) BorderStroke(2.dp, AppTheme.colors.borderSelected) else defaultBorder
                Card(
                    onClick = { onItemClicked(displayItem) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                        .placeholder(
                            visible = paymentOptionsRenderAsPlaceholder,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                    shape = RoundedCornerShape(12.dp),
                    border = border,
                    elevation = 0.dp,
                ) {
                    // The full-width column makes the item content span the whole card.
                    Column(modifier = Modifier.fillMaxWidth()) {
                        SubPaymentMethodContent(displayItem, isSelected)
                    }
                }
            }
        }
    }
}

@Composable
fun SubPaymentMethodContent(displayItem: DisplayItem, isSelected: Boolean) {
    // Only the logo URL, display name and selection flag reach the row content; other DisplayItem
    // fields are not used for drawing.
    PaymentProvidersListItemContent(displayItem.logoUrl, displayItem.displayName, isSelected)
}
