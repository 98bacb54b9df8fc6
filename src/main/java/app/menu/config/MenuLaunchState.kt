/*
 * Copies launch parameters from MenuActivity's intent into companion-level fields and exposes them
 * through instance getters. Every instance therefore sees the values from the latest
 * populateFromIntent call. populateFromIntent must run before basketId, productAction,
 * restaurantSeoName or utmCampaign is read, or requireNotNull throws. The nullable getters just
 * return null until then.
 */
package app.menu.config

import app.order2.FulfillmentType
import com.renvalio.menu.ui.MenuActivity
import product.ProductAction
import basket.BasketIdReader

class MenuLaunchState {
    companion object {
        // Filled from the launching intent and shared by every instance.
        private var storedServiceType: FulfillmentType? = null
        private var storedBasketId: String? = null
        private var storedRestaurantSeoName: String? = null
        private var storedUtmCampaign: String? = null
        private var storedProductAction: ProductAction? = null
        private var storedTopUpMinimumOrderValue: Double? = null
        private var storedTopUpInitialOrderId: String? = null

        internal fun populateFromIntent(activity: MenuActivity) {
            val intent = activity.intent
            val restaurantSeoName = intent.data?.getQueryParameter("restaurantSeoName")
            // A missing data URI or query parameter is stored as an empty string, so this getter
            // does not throw after population.
            storedRestaurantSeoName = restaurantSeoName ?: ""
            storedBasketId = BasketIdReader.read(intent)
            // If the extra or the extras bundle is missing, the value is null. A value of another
            // type throws ClassCastException.
            storedServiceType = intent.extras?.getSerializable("service_type") as FulfillmentType?
            storedUtmCampaign = intent.getStringExtra("utm_campaign") ?: ""
            storedProductAction = intent.getParcelableExtra("product_action") ?: ProductAction.Default
            // getDoubleExtra returns 0.0 when the extra is absent. After population this value is
            // never null, and 0.0 covers both a missing extra and an explicit zero.
            storedTopUpMinimumOrderValue = intent.getDoubleExtra("top_up_order_minimum_order_value", 0.0)
            // Absent extra gives null.
            storedTopUpInitialOrderId = intent.getStringExtra("top_up_order_initial_order_id")
        }
    }

    val basketId: String
        get() {
            // basketId is the only required value stored without a fallback, so it can still throw
            // after population if BasketIdReader.read returns null.
            return requireNotNull(storedBasketId,
                { "This should never be null. Did you forget to populate this value before `super.onCreate`?" })
        }

    val productAction: ProductAction
        get() {
            return requireNotNull(storedProductAction,
                { "This should never be null. Did you forget to populate this value before `super.onCreate`?" })
        }

    val restaurantSeoName: String
        get() {
            return requireNotNull(storedRestaurantSeoName,
                { "This should never be null. Did you forget to populate this value before `super.onCreate`?" })
        }

    val serviceType: FulfillmentType?
        get() = storedServiceType

    val topUpInitialOrderId: String?
        get() = storedTopUpInitialOrderId

    val topUpMinimumOrderValue: Double?
        get() = storedTopUpMinimumOrderValue

    val utmCampaign: String
        get() {
            return requireNotNull(storedUtmCampaign,
                { "This should never be null. Did you forget to populate this value before `super.onCreate`?" })
        }
}
