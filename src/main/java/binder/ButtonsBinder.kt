package binder

import android.content.res.Resources
import contract.FiltersState
import money.MoneyFormatter
import presentation.IconModel
import resources2.MenuStrings

/**
 * Binds the item selector's add button to its buttons view. An item not yet in the basket shows
 * "add" with the line's price, enabled only when every required option is chosen (a tap on the
 * disabled button still reaches the selector, which then points at what is missing). An item
 * already in the basket shows OK until it is edited, then "update basket", enabled as for an add.
 * The quantity stepper sits beside the button in landscape and above it otherwise; in the basket
 * it can remove the line.
 */
class ButtonsBinder(private val moneyFormatter: MoneyFormatter) {

    fun bind(buttonData: IconModel, resources: Resources, buttons: FiltersState, binder: DisplayItemSelectorItemBinder) {
        val price = moneyFormatter.format(buttonData.price)
        buttons.setPrice(price)
        buttons.hideDeclineFreeItemButton()
        buttons.showTextsWithoutFreeItem()
        if (buttons.isLandscape()) {
            buttons.showQuantityStepper(buttonData.quantity, buttonData.inBasket, buttonData.restrictionRuleType)
            buttons.updateCtaButtonHeight()
            binder.onStepperShown()
        } else {
            buttons.showStackedQuantityStepper(buttonData.quantity, buttonData.inBasket, buttonData.restrictionRuleType)
            binder.onStackedStepperShown()
        }
        when {
            buttonData.inBasket && !buttonData.isEdited -> buttons.showOkCta()
            buttonData.inBasket -> {
                val description = "${resources.getString(MenuStrings.update_basket)}, $price"
                if (buttonData.isQualified) buttons.showEnabledUpdateBasket(description) else buttons.showDisabledUpdateBasket(description)
            }
            else -> {
                buttons.showAddItemText()
                val description = "${resources.getString(MenuStrings.menu_add_item)}, $price"
                if (buttonData.isQualified) buttons.showAddToOrderWithPrice(description) else buttons.showDisabledAddToOrderWithPrice(description)
            }
        }
    }
}
