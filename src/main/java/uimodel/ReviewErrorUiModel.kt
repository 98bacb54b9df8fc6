package uimodel

import android.content.Context
import androidx.annotation.StringRes

/** Why an order's details could not be shown, as the error page draws it. */
sealed interface ReviewErrorUiModel {

    /** The page's title and text ([errorDetailsUiModel]) and its one button ([errorActionUiModel]). */
    class Error(
        val errorDetailsUiModel: ErrorDetailsUiModel,
        val errorActionUiModel: ErrorActionUiModel,
    ) : ReviewErrorUiModel

    class ErrorDetailsUiModel(@StringRes val title: Int, @StringRes val description: Int)

    class ErrorActionUiModel(@StringRes val errorButtonText: Int, val onAction: (Context) -> Unit)
}
