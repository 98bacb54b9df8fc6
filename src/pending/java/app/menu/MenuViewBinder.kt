/*
 * Forwards menu binding calls to three collaborators: header data to NonOverrideDataBinder, intent
 * extras to IntentDataBinder and tray state to BasketTrayBinder. It keeps no state of its own.
 */
package app.menu

import android.content.Intent
import app.basket.DisplayBasketTray
import app.basket.DisplayMenu

/**
 *   Responsible for rendering [Menu] based on data or
 *   user actions. [MenuView]
 *   View Presenter.
 */
open class MenuViewBinder(
        private val nonOverrideDataViewBinder: NonOverrideDataBinder,
        private val intentDataViewBinder: IntentDataBinder,
        private val basketTrayViewBinder: BasketTrayBinder
) {

    fun bindBasketTray(displayBasketTray: DisplayBasketTray, ownerView: BasketTrayView) {
        basketTrayViewBinder.bindBasketTray(displayBasketTray, ownerView)
    }

    fun bindMenuData(displayMenu: DisplayMenu, view: MenuView) =
            nonOverrideDataViewBinder.bindMenuHeader(displayMenu, view)

    fun bindIntent(intent: Intent?, view: MenuView) =
            intentDataViewBinder.bindIntent(intent, view)

}
