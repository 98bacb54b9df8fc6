/*
 * Fills the menu header view from a menu override: first the rating, or for dine-in a no-ratings
 * state, then the delivery tag text, then the service fee line unless placeholders are displayed.
 * The service fee line follows a fixed precedence: a service fees link, then a dynamic fixed or
 * percentage fee, then a static variable delivery fee text, otherwise hidden. Feature flags gate
 * the link, the dynamic fee and the static text. MoneyFormatter turns the fee amounts into
 * strings.
 */
package app.menu.header

import app.basket.Discount
import app.basket.DisplayMenuOverride
import app.basket.ServiceFees
import app.featureflags.CheckoutFeatureKey
import app.menu2.DynamicServiceFeeFeature
import basket.ServiceType
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import device.id.formatWithoutTrailingZeros
import money.MoneyFormatter
import resources2.MenuStrings
import text.LocalizedText
import text.MessageArgument

class MenuHeaderPresenter(
    private val ratingsDataHeaderBinder: RatingsHeaderBinder,
    private val moneyFormatter: MoneyFormatter,
    private val featureFlagManager: FeatureFlagManager,
    private val dynamicServiceFeeFeature: DynamicServiceFeeFeature,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature,
) {
    fun bindMenuHeader(
        override: DisplayMenuOverride,
        displayPlaceHolders: Boolean,
        isRestaurantNew: Boolean,
        reviewsClickListener: () -> Unit,
        serviceFeesClickListener: () -> Unit,
        view: MenuHeaderView,
    ) {
        // Dine-in skips the rating values entirely and shows the no-ratings state.
        if (isDineIn(override)) {
            ratingsDataHeaderBinder.bindNoRating(view)
        } else {
            ratingsDataHeaderBinder.bindRating(
                ratingAverage = override.ratingAverage,
                ratingCount = override.ratingCount,
                isRestaurantNew = isRestaurantNew,
                reviewsClickListener = reviewsClickListener,
                view = view
            )
        }

        when {
            // With no tag or for dine-in the service fees link is hidden here; bindServiceFees
            // runs afterwards and can show it again. The else branch is reached only when tag was
            // non-null at the check.
            hasNoMenuOverride(override) -> view.hideServiceFeesLink()
            else -> view.showDeliveryText(override.tag!!.text)
        }

        // While placeholders are displayed, the service fee views are left as they are.
        if (!displayPlaceHolders) {
            bindServiceFees(override, serviceFeesClickListener, view)
        }
    }

    private fun bindServiceFees(
        menuOverrideData: DisplayMenuOverride,
        serviceFeesListener: () -> Unit,
        view: MenuHeaderView,
    ) {
        // DINE_IN yields null here, so dine-in never reaches the link branch.
        val serviceFeeType = getServiceFeeType(menuOverrideData)
        val serviceFeeLink = if (serviceFeeLegalFeature.isFeatureEnabled) serviceFeeType?.copy else null

        when {
            // Branch order sets precedence: with the legal feature on and a non-null copy, the
            // link wins over any fee text, even a dynamic fee.
            serviceFeeLink != null -> view.showServiceFeesLink(serviceFeeLink, serviceFeesListener)
            isDynamicServiceFeeShown(menuOverrideData.dynamicServiceFee) ->
                bindServiceFeeByType(menuOverrideData, view)

            // Static text applies only to DELIVERY; collection and dine-in fall through to
            // hideServiceFee.
            shouldShowDeliveryFeeText(menuOverrideData.deliveryInfo.serviceType) ->
                view.showServiceFeeText(LocalizedText.fromResource(MenuStrings.static_text_variable_delivery_fee))

            else -> view.hideServiceFee()
        }
    }

    private fun getServiceFeeType(menuOverrideData: DisplayMenuOverride) =
        when (menuOverrideData.deliveryInfo.serviceType) {
            ServiceType.DELIVERY -> menuOverrideData.dynamicServiceFee.delivery
            ServiceType.COLLECTION -> menuOverrideData.dynamicServiceFee.collection
            ServiceType.DINE_IN -> null
        }

    private fun isDineIn(menuOverrideData: DisplayMenuOverride) =
        menuOverrideData.deliveryInfo.serviceType == ServiceType.DINE_IN

    private fun isDynamicServiceFeeShown(dynamicServiceFee: ServiceFees) =
        dynamicServiceFeeFeature.isFeatureEnabled && dynamicServiceFee.isDynamic

    private fun shouldShowDeliveryFeeText(serviceType: ServiceType) =
        serviceType == ServiceType.DELIVERY &&
            featureFlagManager.isEnabled(CheckoutFeatureKey.MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE)

    /**
     * For DINE_IN nothing is bound, so when the dynamic branch is taken for dine-in the fee view
     * keeps its previous state.
     */
    private fun bindServiceFeeByType(menuOverrideData: DisplayMenuOverride, view: MenuHeaderView) {
        when (menuOverrideData.deliveryInfo.serviceType) {
            ServiceType.DELIVERY -> bindServiceFeeText(menuOverrideData.dynamicServiceFee.delivery, view)
            ServiceType.COLLECTION -> bindServiceFeeText(menuOverrideData.dynamicServiceFee.collection, view)
            ServiceType.DINE_IN -> Unit
        }
    }

    private fun bindServiceFeeText(serviceFeeType: Discount, view: MenuHeaderView) {
        with(view) {
            when (serviceFeeType) {
                is Discount.NoDiscount -> hideServiceFee()
                is Discount.FixedDiscount -> {
                    val amount = moneyFormatter.format(serviceFeeType.amount, discardDecimal = true)
                    val text = LocalizedText.fromResource(
                        resId = MenuStrings.dynamic_fixed_service_fee,
                        MessageArgument.Text(amount),
                    )
                    showServiceFeeText(text)
                }

                is Discount.PercentageDiscount -> {
                    // Minimum and maximum are formatted like the fixed amount; the resource
                    // receives percent, minimum and maximum in that order.
                    val minAmount = moneyFormatter.format(serviceFeeType.minAmount, discardDecimal = true)
                    val maxAmount = moneyFormatter.format(serviceFeeType.maxAmount, discardDecimal = true)
                    val percent = serviceFeeType.percent.formatWithoutTrailingZeros()
                    val text = LocalizedText.fromResource(
                        resId = MenuStrings.dynamic_variable_service_fee,
                        MessageArgument.Text(percent),
                        MessageArgument.Text(minAmount),
                        MessageArgument.Text(maxAmount),
                    )
                    showServiceFeeText(text)
                }
            }
        }
    }

    /**
     * True for a null tag, or for dine-in whatever the tag.
     */
    private fun hasNoMenuOverride(menuOverrideData: DisplayMenuOverride) = menuOverrideData.tag == null ||
            isDineIn(menuOverrideData)
}
