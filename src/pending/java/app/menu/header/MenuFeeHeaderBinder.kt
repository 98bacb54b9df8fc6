/*
 * Sets the fee-related parts of the menu header from a DisplayMenu, three feature flags and the
 * trader declaration config. The added-fee badge and the added-fee info are decided separately,
 * and the info click listener is set only when the info is shown. The trader block runs only when
 * the config is on; when it is off, neither the brand nor the trader listener is touched.
 */
package app.menu.header

import app.basket.Discount
import app.basket.DisplayMenu
import app.brand.CountryCode
import app.brand.CountryLabels
import app.menu2.MenuDisplayDepositFeature
import app.menu2.MenuDsaFeeTransparencyInHeaderFeature
import app.menu2.MenuHeaderNewTagFeature
import basket.ServiceType2
import config.MenuHeaderTraderDeclarationConfig

class MenuFeeHeaderBinder(
    private val dsaFeeTransparencyFeature: MenuDsaFeeTransparencyInHeaderFeature,
    private val depositFeature: MenuDisplayDepositFeature,
    private val newTagFeature: MenuHeaderNewTagFeature,
    private val countryCode: CountryCode,
    private val traderDeclarationConfig: MenuHeaderTraderDeclarationConfig
) {

    fun bind(
        displayMenu: DisplayMenu,
        addedFeeClickListener: () -> Unit,
        professionalTraderClickListener: () -> Unit,
        view: MenuFeeView
    ) {
        // Shows the badge only when the menu is new, the service type is not DINE_IN and the
        // new-tag feature is on.
        if (isDeliveryOrder(displayMenu) && newTagFeature.isFeatureEnabled()) {
            view.showAddedFee()
        } else {
            view.hideAddedFee()
        }

        if (isAddedFeeHidden(displayMenu) || !dsaFeeTransparencyFeature.isFeatureEnabled()) {
            view.hideAddedFeeInfo()
        } else {
            view.showAddedFeeInfo()
            view.setAddedFeeClickListener(addedFeeClickListener)
        }

        // The brand is shown only for menus delivered by Jet; the trader listener is set for every
        // menu once the config is on.
        if (traderDeclarationConfig.get()) {
            with(view) {
                if (displayMenu.isDeliveredByJet) {
                    showBrand(CountryLabels.forCountryCode(countryCode).jetBrand)
                }
                setProfessionalTraderClickListener { professionalTraderClickListener() }
            }
        }
    }

    /**
     * True for any new menu whose service type is not DINE_IN, COLLECTION included.
     */
    private fun isDeliveryOrder(
        displayMenu: DisplayMenu
    ) = displayMenu.isNew && displayMenu.serviceInfo.type != ServiceType2.DINE_IN

    // Every condition is evaluated up front, including the deposit feature check.
    private fun isAddedFeeHidden(
        displayMenu: DisplayMenu
    ): Boolean {
        // A null override or null fee makes this false, so the info is not hidden by this rule.
        val hasNoDiscount = displayMenu.override?.dynamicServiceFee?.discount == Discount.NoDiscount
        val isDepositEnabled = depositFeature.isFeatureEnabled()
        val isCollection = displayMenu.serviceInfo.type == ServiceType2.COLLECTION
        // Hidden only when all three hold. Example: a DELIVERY menu with NoDiscount gives false,
        // so the info shows if the DSA feature is on.
        return hasNoDiscount && !isDepositEnabled && isCollection
    }
}
