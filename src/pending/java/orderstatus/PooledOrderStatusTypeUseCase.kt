/*
 * Chooses the pooled status shown for a route. It is DISABLED without a route, for an unpooled
 * order, or when the pooled UI feature is off.
 */
package orderstatus

import mr.OrderRoute
import rr.AppLanguage
import rr.PooledOrderUiFeature
import sr.PooledStatusType

class PooledOrderStatusTypeUseCase(
    private val  deliveryCodeFeature: AppLanguage,
    private val  pooledOrderUiFeature: PooledOrderUiFeature
) {

    fun resolvePooledStatusType(
        isPooled: Boolean,
        route: OrderRoute?,
        deliveryCode: String?
    ): PooledStatusType {
        if (route == null) {
            return PooledStatusType.DISABLED
        }
        return if (isPooled && pooledOrderUiFeature.isFeatureEnabled()) {
            // Two or more entries in route.a() give ANOTHER_ORDER. With zero or one entry, a
            // non-null code with its feature enabled gives the code variant; otherwise the plain
            // variant is used.
            if (route.a().size > 1) {
                PooledStatusType.ANOTHER_ORDER
            } else if (deliveryCode != null && deliveryCodeFeature.isFeatureEnabled()) {
                PooledStatusType.YOUR_ORDER_NEXT_CODE
            } else {
                PooledStatusType.YOUR_ORDER_NEXT
            }
        } else {
            PooledStatusType.DISABLED
        }
    }
}
