/*
 * Fills one review row. The holder's setters write the row's text views and show or hide the
 * restaurant comment and the two report buttons, while clearContent blanks the texts and hides
 * those three so a reused row starts empty. Stars go through ReviewRatingPresenter, which rescales
 * the rating to five and draws it in the row's ComposeView. Report buttons open their address in
 * the default browser through the injected launcher, once a listener has been set.
 */
package com.renvalio.reviews.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.RecyclerView
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.Rating2
import com.privomex.pie2.utils.AccessibleSlider
import restaurant.RestaurantStrings
import reviews.R
import web.LaunchInDefaultBrowser

/** One review in the reviews list (item_global_review), bound by [ReviewItemPresenter]. */
class ReviewViewHolder(
    view: View,
    private val launchInDefaultBrowser: LaunchInDefaultBrowser,
) : RecyclerView.ViewHolder(view), ReviewItemView {

    private val nameTextView: TextView = view.findViewById(R.id.reviewNameTextView)
    private val dateTextView: TextView = view.findViewById(R.id.reviewDateTextView)
    private val reviewTextView: TextView = view.findViewById(R.id.reviewTextView)
    private val restaurantCommentTextView: TextView = view.findViewById(R.id.restaurantCommentTextView)
    private val reportReviewButton: TextView = view.findViewById(R.id.reportReviewButton)
    private val reportCommentButton: TextView = view.findViewById(R.id.reportCommentButton)
    private val firstItemDivider: View = view.findViewById(R.id.firstItemDivider)

    /** The review's stars, drawn by a composition that is released when the row is recycled. */
    val presenter = ReviewRatingPresenter(view.findViewById(R.id.reviewRatingView))

    /**
     * Resets texts and the comment and report views only; the divider, the line limit and the
     * click listeners keep their last values.
     */
    override fun clearContent() {
        nameTextView.text = ""
        dateTextView.text = ""
        reviewTextView.text = ""
        restaurantCommentTextView.text = ""
        restaurantCommentTextView.visibility = View.GONE
        reportCommentButton.visibility = View.GONE
        reportReviewButton.visibility = View.GONE
    }

    /**
     * The listener comes from openReportReviewUrl, which leaves visibility alone, so the review's
     * report button needs both calls.
     */
    override fun showReportReviewButton() {
        reportReviewButton.visibility = View.VISIBLE
    }

    /**
     * Int.MAX_VALUE as maxLines means the text has no line limit.
     */
    override fun expandReviewText() {
        reviewTextView.maxLines = Int.MAX_VALUE
    }

    override fun collapseReviewText() {
        reviewTextView.maxLines = COLLAPSED_LINES
    }

    override fun setItemClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }

    override fun setName(name: String) {
        nameTextView.text = name
    }

    override fun setReviewText(review: String) {
        reviewTextView.text = review
    }

    /**
     * A missing rating is drawn as zero stars.
     */
    override fun setRating(rating: Float?, position: Int, maxRating: Int) {
        presenter.show(rating ?: 0f, maxRating)
    }

    override fun openReportReviewUrl(context: Context, reportReviewUrl: String) {
        reportReviewButton.setOnClickListener { launchInDefaultBrowser.launch(context, reportReviewUrl) }
    }

    /**
     * Unlike openReportReviewUrl, this call also makes its button visible.
     */
    override fun openReportReviewTextUrl(context: Context, reportReviewUrl: String) {
        reportCommentButton.visibility = View.VISIBLE
        reportCommentButton.setOnClickListener { launchInDefaultBrowser.launch(context, reportReviewUrl) }
    }

    /**
     * The format string takes the restaurant's name first, then its comment.
     */
    override fun showRestaurantComment(restaurantName: String, restaurantComment: String) {
        restaurantCommentTextView.text =
            itemView.resources.getString(R.string.reviews_restaurant_comment, restaurantName, restaurantComment)
        restaurantCommentTextView.visibility = View.VISIBLE
    }

    override fun showFirstItemDivider() {
        firstItemDivider.visibility = View.VISIBLE
    }

    override fun hideFirstItemDivider() {
        firstItemDivider.visibility = View.GONE
    }

    override fun setDate(date: String) {
        dateTextView.text = date
    }

    companion object {
        private const val COLLAPSED_LINES = 3

        /**
         * Inflated with attachToRoot false, because RecyclerView attaches the row itself.
         */
        internal fun create(parent: ViewGroup, launchInDefaultBrowser: LaunchInDefaultBrowser): ReviewViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_global_review, parent, false)
            return ReviewViewHolder(view, launchInDefaultBrowser)
        }
    }
}

/** Shows a review's rating in its row's compose view, scaled to five stars. */
class ReviewRatingPresenter(private val ratingView: ComposeView) {

    /**
     * The composition is disposed when the view leaves its window, not when the holder is rebound.
     */
    init {
        ratingView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    /**
     * For example, 4 of 10 gives 4 × 5 / 10 = 2 stars, and 12 of 10 gives 6, clamped to 5. A
     * maxRating of zero or less gives 0 rather than dividing by it.
     */
    fun show(rating: Float, maxRating: Int) {
        val outOfFive = if (maxRating > 0) rating * 5f / maxRating else 0f
        ratingView.setContent { ReviewRating(outOfFive.coerceIn(0f, 5f)) }
    }

    /**
     * Lets a caller drop the composition before the view detaches.
     */
    fun release() {
        ratingView.disposeComposition()
    }
}

@Composable
private fun ReviewRating(rating: Float) {
    // The resource must take the value and then the maximum as its two format arguments, filled in
    // with the default locale.
    val accessibilityText = stringResource(RestaurantStrings.restaurant_rating)
    PieRating(
        AccessibleSlider({ value, maxRating -> String.format(accessibilityText, value, maxRating) }),
        size = PieSize2.Small,
        variant = Rating2.StaticRating(rating),
    )
}
