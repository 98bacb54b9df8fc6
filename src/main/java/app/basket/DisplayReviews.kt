/*
 * Describes a restaurant's review summary: name, id, average rating and rating count. It gets
 * hand-written value equality, hashing and text output.
 */
package app.basket

class DisplayReviews(
    val restaurantName: String,
    val restaurantId: String,
    val ratingAverage: Float,
    val ratingCount: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayReviews) return false

        if (restaurantName != other.restaurantName) return false
        if (restaurantId != other.restaurantId) return false
        // Comparing with compareTo rather than == treats NaN as equal to NaN and 0.0f as different
        // from -0.0f. This keeps it consistent with the Float hashCode used below.
        if (ratingAverage.compareTo(other.ratingAverage) != 0) return false
        if (ratingCount != other.ratingCount) return false

        return true
    }

    override fun hashCode(): Int {
        val hash = 31
        var result = restaurantName.hashCode()
        result = result * hash + restaurantId.hashCode()
        result = result * hash + ratingAverage.hashCode()
        // The count is a Long, so its hash folds the high and low 32 bits into an Int.
        result = result * hash + ratingCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayReviews(restaurantName=$restaurantName, restaurantId=$restaurantId, ratingAverage=$ratingAverage, ratingCount=$ratingCount)"
    }
}
