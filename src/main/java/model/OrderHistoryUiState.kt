package model

import android.content.Context
import androidx.annotation.StringRes

/** What the order history shows: the skeleton, the list, or an error with a button. */
sealed class OrderHistoryUiState {
    data object Loading : OrderHistoryUiState()
    data object Content : OrderHistoryUiState()
    data class Error(
        val model: ErrorModel,
        val button: ErrorButton,
        val onAction: (Context) -> Unit,
    ) : OrderHistoryUiState()

    data class ErrorModel(@StringRes val title: Int, @StringRes val description: Int)
    data class ErrorButton(@StringRes val labelId: Int)
}
