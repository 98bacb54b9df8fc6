/*
 * Maps each informative bottom-sheet type to a fixed image, title and body resource triple. The
 * when is an expression with four branches and no else, so it covers every value of the type.
 * Adding a value to the type therefore stops this code from compiling until a branch is added
 * here.
 */
package orderdetails.factory

import app.review.ui.InformativeBottomSheetUiModel
import app.review.ui.InformativeBottomSheetUiModel.Type.MARKETPLACE_GROCERY_ORDER_INFO
import app.review.ui.InformativeBottomSheetUiModel.Type.MARKETPLACE_ORDER_INFO_BOTTOM_SHEET
import app.review.ui.InformativeBottomSheetUiModel.Type.POOLED_ORDER_INFO_ANOTHER_ORDER
import app.review.ui.InformativeBottomSheetUiModel.Type.POOLED_ORDER_INFO_YOUR_ORDER

internal class InformativeBottomSheetFactory {

    fun createInformativeBottomSheet(
        informativeBottomSheetType: InformativeBottomSheetUiModel.Type,
    ) = when (informativeBottomSheetType) {
        // Both marketplace types share the image and the non-trackable title, and only their
        // bodies differ, one for general orders and one for grocery orders.
        MARKETPLACE_ORDER_INFO_BOTTOM_SHEET -> InformativeBottomSheetUiModel(
            imageResId = pie.R.drawable.img_pie_courier_using_app_2_large,
            titleResId = orders.R.string.orders_delivery_status_processing_title_non_trackable_order,
            bodyResId = orders.R.string.orders_dialog_non_trackable_order_body,
        )

        MARKETPLACE_GROCERY_ORDER_INFO -> InformativeBottomSheetUiModel(
            imageResId = pie.R.drawable.img_pie_courier_using_app_2_large,
            titleResId = orders.R.string.orders_delivery_status_processing_title_non_trackable_order,
            bodyResId = orders.R.string.orders_dialog_non_trackable_grocery_order_body,
        )

        // Both pooled types share the delivery-area image, and their title and body differ between
        // the another-order sheet and the your-order sheet.
        POOLED_ORDER_INFO_ANOTHER_ORDER -> InformativeBottomSheetUiModel(
            imageResId = pie.R.drawable.img_pie_delivery_area_1_large,
            titleResId = orders.R.string.orders_bottom_sheet_pooled_order_another_order_title,
            bodyResId = orders.R.string.orders_bottom_sheet_pooled_order_another_order_body,
        )

        POOLED_ORDER_INFO_YOUR_ORDER -> InformativeBottomSheetUiModel(
            imageResId = pie.R.drawable.img_pie_delivery_area_1_large,
            titleResId = orders.R.string.orders_bottom_sheet_pooled_order_your_order_title,
            bodyResId = orders.R.string.orders_bottom_sheet_pooled_order_your_order_body,
        )
    }
}
