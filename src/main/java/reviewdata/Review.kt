package reviewdata

/** One customer review of a restaurant; [date] is an ISO-8601 date-time, [rating] out of [maxRating]. */
data class Review(
    val id: String,
    val name: String,
    val text: String,
    val date: String,
    val rating: Int,
    val maxRating: Int,
    val restaurantComment: String = "",
)

/** A page of reviews; [metadata]'s paging.next is the next page's id, null on the last page. */
data class ReviewsResponse(val reviews: List<Review>?, val metadata: Metadata?) {
    data class Metadata(val paging: Paging?)
    data class Paging(val next: String?)
}
