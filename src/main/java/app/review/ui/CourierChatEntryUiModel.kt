package app.review.ui

import androidx.annotation.StringRes

/** The entry to the courier's chat on an order's details: the courier's name and picture, and a line under it. */
data class CourierChatEntryUiModel(val courierName: String, val thumbnailUrl: String?, @StringRes val descriptionResId: Int, val chatId: String? = null)
