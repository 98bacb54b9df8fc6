/*
 * Fills one review row through the ReviewItemView interface from a Review and the restaurant
 * fields given at construction. bindReview sets each part of the row on every call and chooses
 * between paired methods, such as expand or collapse and show or hide divider, so a reused row
 * keeps no state from its previous review.
 */
package com.renvalio.reviews.ui

import android.content.Context
import android.view.View
import com.renvalio.experiment.fullstack.DsaContentReportFeature
import date.DateFormatter
import java.time.format.FormatStyle
import locale.AppLocaleManager
import reviewdata.Review
import web.ReportProblemUrlGenerator

class ReviewItemPresenter(
    private var restaurantName: String,
    private val restaurantId: String,
    private val appLocaleManager: AppLocaleManager,
    private val reportProblemUrlGenerator: ReportProblemUrlGenerator,
    private val context: Context,
    private val menuDsaContentReportFeature: DsaContentReportFeature
) {

    fun bindReview(
        review: Review?,
        view: ReviewItemView,
        isFirstItem: Boolean,
        isExpanded: Boolean,
        position: Int,
        listener: View.OnClickListener
    ) {
        // A null review skips all binding and leaves the view as it was.
        review?.let {
            // With the feature on, the report button and a URL built from restaurant id, name and
            // review id are set before clearContent runs.
            if (menuDsaContentReportFeature.isFeatureEnabled()) {
                view.showReportReviewButton()
                val reportReviewUrl = reportProblemUrlGenerator.generateReportUrl(restaurantId, restaurantName, review.id)
                view.openReportReviewUrl(context, reportReviewUrl)
            }
            with(view) {
                clearContent()
                setItemClickListener(listener)
                setName(review.name)
                setReviewText(review.text)
                setDate(
                    DateFormatter.format(
                        review.date,
                        FormatStyle.LONG,
                        appLocaleManager
                    )
                )
                setRating(
                    review.rating.toFloat(),
                    position,
                    review.maxRating
                )

                if (isExpanded) {
                    expandReviewText()
                } else {
                    collapseReviewText()
                }
                // The comment block and its report URL are set only for a non-empty comment; for
                // an empty one with the feature on, only the first report URL is set.
                if (review.restaurantComment.isNotEmpty()) {
                    showRestaurantComment(restaurantName, review.restaurantComment)
                    if (menuDsaContentReportFeature.isFeatureEnabled()) {
                        val reportReviewUrl = reportProblemUrlGenerator.generateReportUrl(restaurantId, restaurantName, review.id)
                        view.openReportReviewTextUrl(context, reportReviewUrl)
                    }
                }

                if (isFirstItem) {
                    showFirstItemDivider()
                } else {
                    hideFirstItemDivider()
                }
            }
        }
    }
}
