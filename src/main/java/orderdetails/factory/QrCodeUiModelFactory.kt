/*
 * Builds the collection QR code card for an order, or null. A card is made only for paid
 * collection orders that carry a QR code, and only when the feature flag reports enabled. The code
 * string goes into both the ready message and the error message of the details.
 */
package orderdetails.factory

import app.orders.mapbanner.QrCodeFeature
import app.review.ui.QrCodeDetails
import app.review.ui.QrCodeUiModel
import text.LocalizedText
import fulfilment.FulfilmentType
import ordermodel.Order
import ordersui.R
import orderstatus.OrderStatus
import javax.inject.Inject
import pie.R as PieR

class QrCodeUiModelFactory @Inject constructor(
    private val qrCodeFeature: QrCodeFeature,
) {
    suspend fun make(order: Order): QrCodeUiModel? {
        val isQrCodeEnabled = order.qrCode != null
        val isCollection = order.fulfilment.type == FulfilmentType.COLLECTION
        val isPaid = order.orderStatus.isPaid

        val status = order.orderStatus.status
        // A status outside these two still yields a card, only marked not ready.
        val isReady = status == OrderStatus.ORDER_READY || status == OrderStatus.ASSUMED_COMPLETED
        // The empty fallback is never shown, because the checks below return null whenever qrCode
        // is null.
        val code = order.qrCode.orEmpty()

        // The feature flag is only checked for paid collection orders with QR codes enabled
        return if ((isQrCodeEnabled.not() || isCollection.not() || isPaid.not())) {
            null
        } else if (qrCodeFeature.isFeatureEnabledSafe().not()) {
            null
        } else {
            QrCodeUiModel(
                id = order.id,
                isQrCodeReady = isReady,
                titleMessage = R.string.orders_stl_qr_component_message,
                message = LocalizedText.fromResource(
                    R.string.orders_stl_qr_component_ready_for_collection,
                    code
                ),
                icon = PieR.drawable.ic_pie_fullscreen_fullscreen_expand,
                qrCodeDetails = QrCodeDetails(
                    orderNumber = LocalizedText.fromResource(
                        R.string.orders_stl_order_number,
                        order.orderNumber
                    ),
                    message = LocalizedText.fromResource(
                        R.string.orders_stl_qr_component_message_error,
                        code
                    ),
                )
            )
        }
    }
}
