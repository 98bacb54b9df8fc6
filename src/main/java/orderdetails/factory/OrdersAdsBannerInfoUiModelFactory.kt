/*
 * Builds the data for a Rokt ad banner on an order, or returns null when the banner must not show.
 * make passes three gates in order (the ads config must be Available, the banner feature flag must
 * be on, and the cookie preference use case must return true) and only then reads the auth state
 * and order fields. The customer's email and first name come from two private AuthState extensions
 * and are null for any state other than a logged-in one that carries token user details.
 */
package orderdetails.factory

import app.brand.RoktAdsConfigurationProvider.RoktAdsConfig
import app.brand.RoktAdsConfigurationProvider
import app.review.ui.OrdersAdsBannerInfoUiModel
import auth2.AuthRepository
import auth2.AuthState
import com.renvalio.experiment.fullstack.RoktAdsBannerFeature
import ordermodel.Order
import cookies.GetCookiesPreferenceUseCase

class OrdersAdsBannerInfoUiModelFactory(
    private val authStateProvider: AuthRepository,
    private val ordersRoktAdsBannerFeature: RoktAdsBannerFeature,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val roktAdsConfigurationProvider: RoktAdsConfigurationProvider
) {

    suspend fun make(order: Order): OrdersAdsBannerInfoUiModel? {
        // Any config result other than Available ends make with null before the flag or cookie
        // checks run.
        val config = when (
            val configResult = roktAdsConfigurationProvider.getConfig()
        ) {
            is RoktAdsConfig.Available -> configResult
            else -> return null
        }

        if (!ordersRoktAdsBannerFeature.isFeatureEnabledSafe()) return null
        if (!getCookiesPreferenceUseCase()) return null
        val userAuth = authStateProvider.getAuthState()
        val email = userAuth.email
        val name = userAuth.firstName
        val restaurantId = order.restaurantId
        val orderId = order.orderNumber
        // The order's id goes into orderItemUniqueCode, and its orderNumber goes into orderId.
        val orderItemUniqueCode = order.id
        // Null when the order has no items.
        val firstItemId = order.items.firstOrNull()?.itemId
        return OrdersAdsBannerInfoUiModel(
            placementId = config.placementId,
            accountId = config.accountId,
            consumerEmail = email,
            consumerName = name,
            restaurantId = restaurantId,
            orderItemUniqueCode = orderItemUniqueCode,
            orderId = orderId,
            firstItemId = firstItemId,
            amount = order.paymentDetails().total.toString(),
            paymentType = order.paymentMethod?.type,
        )
    }

    /**
     * Null both for non-logged-in states and for a logged-in state without token user details.
     */
    private val AuthState.email: String?
        get() {
            return when (this) {
                is AuthState.LoggedIn -> this.tokenUserDetails?.userEmail
                else -> null
            }
        }

    private val AuthState.firstName: String?
        get() {
            return when (this) {
                is AuthState.LoggedIn -> this.tokenUserDetails?.userFirstName
                else -> null
            }
        }
}
