package com.renvalio.menu.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import app.basket.DisplayBasketTray
import app.basket.DisplayTopUpOverlay
import app.basket.event.BasketTrayTopUpEvent
import app.basket.event.GroupOrderBannerClicked
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTopUpOverlayBanner
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayContainerComposable
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.R
import theme.AppTheme

/**
 * The landing page's basket tray: the basket's title, status and its button, which opens the
 * basket ([LandingPageView.openBasketFromReorder]); the group order button tells the landing
 * page's view model, the activity's ([GroupOrderBannerClicked]).
 */
@Composable
fun BasketTrayContent(displayBasketTray: DisplayBasketTray, view: LandingPageView) {
    val viewModel = viewModel<MenuViewModel>(viewModelStoreOwner = (view as Fragment).requireActivity())
    BasketTrayContainerComposable(
        displayBasketTray = displayBasketTray,
        onTrayClicked = {},
        onViewBasket = view::openBasketFromReorder,
        onSecondaryClicked = { viewModel.dispatchUiEvent(GroupOrderBannerClicked) },
    )
}

/** The landing page's compact basket tray: only the button with the item count and amount, which opens the basket also while it loads. */
@Composable
fun CompactBasketTrayContent(displayBasketTray: DisplayBasketTray, view: LandingPageView) = AppTheme {
    Button(
        onClick = view::openBasketFromReorder,
        modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("BasketTrayButton"),
        colors = ButtonDefaults.buttonColors(contentColor = AppTheme.colors.contentOnLight),
    ) {
        Text(stringResource(R.string.menu_search_tray_view_basket, displayBasketTray.numberOfItems, displayBasketTray.amount))
    }
}

/** The banner over the landing page's tray telling how to top up the basket; a tap opens the top-up's details, as the menu search's does. */
@Composable
fun TopUpOverlayContent(displayTopUpOverlay: DisplayTopUpOverlay, view: LandingPageView) {
    val viewModel = viewModel<MenuViewModel>(viewModelStoreOwner = (view as Fragment).requireActivity())
    BasketTopUpOverlayBanner(displayTopUpOverlay.message) { viewModel.dispatchUiEvent(BasketTrayTopUpEvent(displayTopUpOverlay.message)) }
}
