/*
 * Maps a cancellation reason to the subtitle string resource for a cancelled order. Reasons that
 * read the same share one branch. Rejection, system cancellation, restaurant busy and customer
 * unreachable also pass the restaurant name as a format argument. Any reason not listed gets the
 * generic cancelled subtitle from orderscommon resources.
 */
package orderdetails.factory

import app.review.ui.EmojiRatingSize
import orderstate.OrderStatusReason
import ordersui.R

class OrderCancelledSubtitleFactory {

    fun createSubtitle(statusReason: OrderStatusReason, restaurantName: String): EmojiRatingSize.Subtitle {
        return when(statusReason) {
            // Restaurant rejection is worded as a system cancellation and shares its string.
            OrderStatusReason.RESTAURANT_REJECTED,
            OrderStatusReason.SYSTEM_CANCELED -> EmojiRatingSize.Subtitle(R.string.orders_status_subtitle_cancelled_system_cancelled, restaurantName)
            OrderStatusReason.RESTAURANT_CANCELED,
            OrderStatusReason.RESTAURANT_DECLINED -> EmojiRatingSize.Subtitle(R.string.orders_status_subtitle_cancelled_restaurant_cancelled)
            OrderStatusReason.DRIVER_UNAVAILABLE -> EmojiRatingSize.Subtitle(R.string.orders_status_subtitle_cancelled_courier_unavailable)
            OrderStatusReason.CUSTOMER_ABSENT -> EmojiRatingSize.Subtitle(R.string.orders_status_subtitle_cancelled_customer_absent)
            // Customer cancelling and customer declining share one string, with no restaurant
            // name.
            OrderStatusReason.CUSTOMER_CANCELED,
            OrderStatusReason.CUSTOMER_DECLINED -> EmojiRatingSize.Subtitle(R.string.orders_status_subtitle_cancelled_customer_cancelled)
            OrderStatusReason.RESTAURANT_BUSY -> EmojiRatingSize.Subtitle(R.string.orders_status_subtitle_cancelled_restaurant_busy, restaurantName)
            OrderStatusReason.CUSTOMER_UNREACHABLE -> EmojiRatingSize.Subtitle(R.string.orders_status_subtitle_cancelled_customer_unreachable, restaurantName)
            else -> EmojiRatingSize.Subtitle(orderscommon.R.string.orders_delivery_status_cancelled_subtitle)
        }
    }
}
