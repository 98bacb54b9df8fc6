package web

import android.net.Uri

/**
 * The address of the form that reports a problem with a review (the content report), filled with
 * the restaurant and the review.
 */
class ReportProblemUrlGenerator(private val reportFormUrl: String) {
    fun generateReportUrl(restaurantId: String, restaurantName: String, reviewId: String): String =
        Uri.parse(reportFormUrl).buildUpon()
            .appendQueryParameter("restaurantId", restaurantId)
            .appendQueryParameter("restaurantName", restaurantName)
            .appendQueryParameter("reviewId", reviewId)
            .build()
            .toString()

    /** The same form for a menu item: the restaurant, the item and its category. */
    fun generate(restaurantId: String, restaurantName: String, itemName: String, categoryName: String): String =
        Uri.parse(reportFormUrl).buildUpon()
            .appendQueryParameter("restaurantId", restaurantId)
            .appendQueryParameter("restaurantName", restaurantName)
            .appendQueryParameter("itemName", itemName)
            .appendQueryParameter("categoryName", categoryName)
            .build()
            .toString()
}
