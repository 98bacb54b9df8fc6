/*
 * Maps a dialog type to the content of a dialog on the order details screen. Each branch uses the
 * same close button, wired to the caller's action, and the branches differ only in image, title,
 * message and whether the image is drawn circular. Only the QR_CODE branch reads the order,
 * putting its number into the title and its qrCode into the subtitle; the other branches ignore
 * the order argument.
 */
package orderdetails.factory

import illustrations.Illustrations
import orderdetails.model.OrderDialogUiModel
import ordermodel.Order
import resources.OrderStrings
import text.TextArgument
import text.LocalizedText as UiText

internal class OrderDialogUiModelFactory {
    /**
     * The when has no else branch, so it compiles only while these branches cover every
     * DialogType. Adding a new type therefore requires a new branch here.
     */
    fun createDialog(order: Order, dialogType: OrderDialogUiModel.DialogType, action: () -> Unit) = when (dialogType) {
        // No image is passed here, so OrderDialogUiModel's default image applies. This is the only
        // branch that sets isImageCircular to true.
        OrderDialogUiModel.DialogType.QR_CODE -> OrderDialogUiModel(
            title = UiText.resource(OrderStrings.orders_stl_order_number, TextArgument.Plain(order.orderNumber)),
            message = OrderStrings.orders_stl_dialog_message,
            subtitle = order.qrCode,
            button = OrderDialogUiModel.Button(
                buttonText = OrderStrings.orders_dialog_close_button,
                onButtonClicked = action,
            ),
            isImageCircular = true,
        )

        // Uses the same image and title as the grocery branch below. Only the body text differs,
        // marking a non-trackable order that is not a grocery order.
        OrderDialogUiModel.DialogType.MARKETPLACE_ORDER_INFO_DIALOG -> OrderDialogUiModel(
            image = Illustrations.img_pie_courier_using_app_2_large,
            title = UiText.resource(OrderStrings.orders_delivery_status_processing_title_non_trackable_order),
            message = OrderStrings.orders_dialog_non_trackable_order_body,
            button = OrderDialogUiModel.Button(
                buttonText = OrderStrings.orders_dialog_close_button,
                onButtonClicked = action,
            ),
            isImageCircular = false,
        )

        // This body text is specific to grocery orders, and the rest matches the marketplace
        // branch above.
        OrderDialogUiModel.DialogType.MARKETPLACE_GROCERY_ORDER_INFO -> OrderDialogUiModel(
            image = Illustrations.img_pie_courier_using_app_2_large,
            title = UiText.resource(OrderStrings.orders_delivery_status_processing_title_non_trackable_order),
            message = OrderStrings.orders_dialog_non_trackable_grocery_order_body,
            button = OrderDialogUiModel.Button(
                buttonText = OrderStrings.orders_dialog_close_button,
                onButtonClicked = action,
            ),
            isImageCircular = false,
        )

        // Confirms that a review was submitted, and the close button runs the caller's action.
        OrderDialogUiModel.DialogType.THANKS_FOR_YOUR_REVIEW -> OrderDialogUiModel(
            image = Illustrations.img_pie_celebrate_6_large,
            title = UiText.resource(OrderStrings.orders_dialog_review_order_success_title),
            message = OrderStrings.orders_dialog_review_order_success_body,
            button = OrderDialogUiModel.Button(
                buttonText = OrderStrings.orders_dialog_close_button,
                onButtonClicked = action,
            ),
            isImageCircular = false,
        )
    }
}
