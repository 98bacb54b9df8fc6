package tracking

/** Which review form was used: a restaurant-delivered (marketplace) order's or the standard one. */
enum class ReviewSource { MARKETPLACE, STANDARD }
