/*
 * Picks the emoji button size, which EmojiRatingDefaults.iconSize turns into dimensions.
 */
package com.renvalio.orders.ui.orderdetails.composable

enum class EmojiRatingSize {
    Medium,
    Large
}
