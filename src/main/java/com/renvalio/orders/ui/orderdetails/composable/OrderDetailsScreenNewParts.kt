package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.review.ui.CourierChatEntryUiModel
import app.review.ui.HelpSectionUiModel
import app.review.ui.OrderReviewUiModel
import app.review.ui.OrderStackedNotificationsUiModel
import app.review.ui.OrdersAdsBannerInfoUiModel
import notifications.NotificationStack
import ordermodel.CardState
import orderdetails.model.OrderDetailsState
import model.OrderErrorCode
import review.CuisineUniqueName
import uimodel.ReviewErrorUiModel
import orders.R
import theme.OrdersTheme

/**
 * The notices stacked over the page (the map, tracking, connection, the courier's signal, refunds,
 * drone safety): a stack, loading until the header's notices arrive.
 */
@Composable
internal fun StackedNotifications(notifications: OrderStackedNotificationsUiModel?, isCompact: Boolean, modifier: Modifier) {
    val stack = remember(notifications) { notifications?.toNotificationStack() }
    OrderStackedNotificationsContent(stack, isLoading = notifications == null, modifier = modifier.padding(bottom = if (isCompact) 0.dp else OrdersTheme.spacing.medium))
}

/** Each notice in the stack's terms; a notice whose action is dismissible closes with it. */
private fun OrderStackedNotificationsUiModel.toNotificationStack() = NotificationStack(
    stackedNotifications.map {
        NotificationStack.Notification(
            type = NotificationStack.Type.valueOf(it.type.name),
            isVisible = it.isVisible,
            iconRes = it.iconRes,
            messageRes = it.textRes,
            isDismissible = it.action?.isDismissible == true,
            onDismiss = it.action?.action ?: {},
        )
    },
)

/**
 * The collection's QR code card: the code drawn from the order's id (what the counter scans), the
 * ready or placed text beside it, and the order number with the code as text if it can't be drawn.
 */
internal fun app.review.ui.QrCodeUiModel.toQrCodeComponentModel() = uimodel.QrCodeUiModel(
    qrCodeContent = id,
    isReadyForCollection = isQrCodeReady,
    readyForCollectionText = message,
    orderPlacedText = titleMessage,
    icon = icon,
    error = uimodel.QrCodeErrorUiModel(title = qrCodeDetails.orderNumber, message = qrCodeDetails.message),
)

/** The courier's chat entry: who delivers and what the chat is for. */
@Composable
internal fun CourierChatItem(item: CourierChatEntryUiModel, onCourierChat: (String) -> Unit) {
    // Opens the chat's channel; an entry without one opens nothing.
    Column(Modifier.fillMaxWidth().testTag("order_details_courier_chat").clickable(enabled = item.chatId != null) { item.chatId?.let(onCourierChat) }.padding(OrdersTheme.spacing.medium)) {
        Text(item.courierName)
        Text(stringResource(item.descriptionResId))
    }
}

/** The ads card's placement and the order's attributes sent with it; the order holds no billing address, and the config names no slot. */
internal fun OrdersAdsBannerInfoUiModel.toCardState() = CardState(
    placementName = placementId,
    location = null,
    billingZipCode = "",
    confirmationReference = orderId,
    amount = amount,
    email = consumerEmail,
    firstName = consumerName,
    paymentType = paymentType,
)

/** The customer's review as the review section reads it: the review's title, date, scores and comment. */
internal fun OrderReviewUiModel.toOrderReviewContentModel() = CuisineUniqueName(
    reviewerName = title,
    date = date,
    reviews = scores.map { score ->
        val scoreType = when (val type = score.type) {
            is OrderReviewUiModel.ReviewScoreType.Title -> CuisineUniqueName.ScoreType.Stars(type.title)
            is OrderReviewUiModel.ReviewScoreType.Rating -> CuisineUniqueName.ScoreType.Emoji(type.title, type.enableEmojiRating)
        }
        CuisineUniqueName.Review(scoreType, score.score)
    },
    comments = comment,
)

/** The error page for an order that could not be read: why (no connection, signed out, anything else) and the order's one button. */
internal fun OrderDetailsState.OrderErrorUiModel.toErrorScreenModel() = ReviewErrorUiModel.Error(
    errorDetailsUiModel = when (errorType) {
        OrderErrorCode.NO_INTERNET ->
            ReviewErrorUiModel.ErrorDetailsUiModel(R.string.orders_error_no_internet_title, R.string.orders_error_no_internet_description)
        OrderErrorCode.NOT_LOGGED_IN_ORDER_DETAILS ->
            ReviewErrorUiModel.ErrorDetailsUiModel(R.string.orders_error_not_logged_in_title, R.string.orders_error_not_logged_in_description)
        else -> ReviewErrorUiModel.ErrorDetailsUiModel(R.string.orders_error_title, R.string.orders_details_error_description)
    },
    errorActionUiModel = ReviewErrorUiModel.ErrorActionUiModel(button.buttonText) { button.onButtonClicked() },
)

/** The help section: its text and the button that opens the help for this order. */
@Composable
internal fun HelpCenterItem(item: HelpSectionUiModel, modifier: Modifier = Modifier) {
    OrderHelpCenterComponent(item, modifier)
}
