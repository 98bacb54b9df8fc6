package orders.usecase

import checkout.featureflags.CheckoutQuickCollectPartnersFeature
import fulfilment.FulfilmentType
import ordermodel.Order

/**
 * A Quick Collect order (a collection from one of the Quick Collect partners, named by SEO name)
 * shows its collection point's static map instead of the live map or a status animation.
 */
class IsQuickCollectStaticImageUseCase(
    private val quickCollectPartnersFeature: CheckoutQuickCollectPartnersFeature,
) {
    suspend operator fun invoke(order: Order): Boolean =
        order.fulfilment.type == FulfilmentType.COLLECTION &&
            order.restaurantSeoName.isNotBlank() &&
            order.restaurantSeoName in quickCollectPartnersFeature.getPartnerData()
}
