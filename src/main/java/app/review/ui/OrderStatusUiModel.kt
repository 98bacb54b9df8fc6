/*
 * Wraps one EmojiRatingSize as content, usable wherever a DisplayBasket is expected.
 */
package app.review.ui

data class OrderStatusUiModel(
    val content: EmojiRatingSize
) : DisplayBasket
