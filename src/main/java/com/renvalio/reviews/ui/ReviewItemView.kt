/*
 * Defines the row operations ReviewItemPresenter drives; bindReview calls them in its own order,
 * with clearContent after the report button calls and before the name, text, date and rating
 * setters.
 */
package com.renvalio.reviews.ui

import android.content.Context
import android.view.View

interface ReviewItemView {
    fun clearContent()
    fun showReportReviewButton()
    fun expandReviewText()
    fun setItemClickListener(listener: View.OnClickListener)
    fun setName(name: String)
    fun setReviewText(review: String)
    fun setRating(rating: Float?, position: Int, maxRating: Int)
    fun collapseReviewText()
    fun openReportReviewUrl(context: Context, reportReviewUrl: String)
    fun openReportReviewTextUrl(context: Context, reportReviewUrl: String)
    fun showRestaurantComment(restaurantName: String, restaurantComment: String)
    fun showFirstItemDivider()
    fun hideFirstItemDivider()
    fun setDate(date: String)
}
