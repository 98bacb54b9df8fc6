/*
 * Pairs a delivery code, passed through unchanged, with one fixed body text resource for its
 * description model.
 */
package orderdetails.factory

import app.review.ui.DeliveryCodeDescriptionUiModel
import orders.R

internal class DeliveryCodeDescriptionFactory {

    fun createDeliveryCodeDescription(deliveryCode: String): DeliveryCodeDescriptionUiModel =
        DeliveryCodeDescriptionUiModel(
            deliveryCode = deliveryCode,
            textResId = R.string.orders_delivery_code_description_body,
        )
}
