/*
 * Shows an order's detailed receipt in a themed Scaffold with a top bar that navigates back. It
 * gets its OrderDetailsViewModel through a Hilt assisted factory and observes the ViewModel's
 * success LiveData. Nothing is drawn until that data holds receipt content.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import theme.AppTheme
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.OrderDetailsViewModelFactory
import model.RestaurantsAndFilters.ReceiptUiModel as ReceiptState
import receiptui.ReceiptDetailedContent
import receiptui.ReceiptTopBar

/**
 * The ViewModel key joins orderId and forceRefresh, so "42true" and "42false" give separate
 * instances for the same order; checkNotNull throws if no ViewModelStoreOwner is present.
 */
@Composable
internal fun ReceiptDetailedScreen(
    orderId: String,
    forceRefresh: Boolean,
    modifier: Modifier = Modifier,
    viewModel: OrderDetailsViewModel = hiltViewModel<OrderDetailsViewModel, OrderDetailsViewModelFactory>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current),
        key = orderId + forceRefresh.toString(),
    ) { factory -> factory.create(orderId, forceRefresh) },
) {
    val uiModel by viewModel.orderDetailsBodySuccessUiModel.observeAsState()
    // Returns without emitting UI while the LiveData has no value, the wrapper or its content is
    // null, or the content is not a ReceiptState; a later value recomposes and shows it.
    val receiptSuccess = (uiModel?.receiptDetailedWrapper?.content as? ReceiptState) ?: return
    // May be null; the safe calls then make the back button do nothing.
    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    AppTheme {
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                ReceiptTopBar({ onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed() })
            },
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                ReceiptDetailedContent(receiptSuccess)
            }
        }
    }
}
