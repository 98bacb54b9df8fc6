package navigation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.basket.DisplayBasket
import app.basket.event.UiEvent
import app.routing.AppLanguage
import app.routing.IntentRouter
import basket.DomainMenu
import variation.MenuOverride

/**
 * Opens checkout for the menu: each request is a destination of the app's navigator, opened by the
 * handler registered for it.
 */
class CheckoutNavigator(
    private val context: Context,
    private val navigator: IntentRouter,
) {
    sealed interface Request : AppLanguage {
        /** The basket to check out, with the menu it was filled from and what the menu knows of it. */
        data class Checkout(
            val uiEvent: UiEvent,
            val snackBarEvent: MutableLiveData<*>,
            val menu: DomainMenu,
            val basket: DisplayBasket,
            val menuOverride: MenuOverride,
            val hasMenuOpenedFromReferralCampaign: Boolean,
            val hasAgeRestrictedItems: Boolean,
        ) : Request

        /** A group basket to check out (the group's, from its initiator), with the menu it was filled from. */
        data class ValviVanCheckout(
            val uiEvent: UiEvent,
            val snackBarEvent: MutableLiveData<*>,
            val confirmPromptEvent: MutableLiveData<*>,
            val menu: DomainMenu,
            val basket: DisplayBasket,
            val basketOverride: MenuOverride,
            val hasMenuBeenOpenedFromValviVanMarketPlaceCampaign: Boolean,
            val ageRestrictedItemsWarning: Boolean,
        ) : Request
    }

    /** A group's checkout opens the checkout screen of the group's basket. */
    fun navigate(request: Request) {
        navigator.navigate(context, if (request is Request.ValviVanCheckout) checkout.CheckoutScreen(dispatcher.DispatcherData(request.basket.basketId)) else request)
    }
}
