package rating

/** How an order's rating is shown: the prominent style or the standard one. */
sealed interface RatingDisplayStyle {
    data object Prominent : RatingDisplayStyle
    data object Standard : RatingDisplayStyle
}
