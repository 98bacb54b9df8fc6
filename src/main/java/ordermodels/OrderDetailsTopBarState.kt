package ordermodels

import app.review.ui.ActionBottomSheetUiModel
import app.review.ui.BottomSheetType
import app.review.ui.BrandMarketingUiModel
import app.review.ui.DeliveryCodeDescriptionUiModel
import app.review.ui.ErrorSnackbarType
import app.review.ui.InformativeBottomSheetUiModel
import app.review.ui.PostOrderActionsUiModel
import orderdetails.model.OrderDialogUiModel

/**
 * An order's details page as its top bar and sheets read it: loading, read (with the sheet, banner,
 * code and error the page shows over the order) or not read.
 */
sealed interface OrderDetailsTopBarState {
    data object Loading : OrderDetailsTopBarState

    data class Success(
        val bottomSheetType: BottomSheetType,
        val brandSignUp: BrandMarketingUiModel?,
        val isBrandSignUpSelected: Boolean,
        val informativeBottomSheet: InformativeBottomSheetUiModel?,
        val postOrderActions: PostOrderActionsUiModel?,
        val contactOptions: ActionBottomSheetUiModel?,
        val support: DeliveryCodeDescriptionUiModel?,
        val orderCode: OrderDialogUiModel?,
        val errorSnackbarType: ErrorSnackbarType,
    ) : OrderDetailsTopBarState

    data object Error : OrderDetailsTopBarState
}
