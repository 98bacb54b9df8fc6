/*
 * Pages reviews into a RecyclerView and appends one footer row, showing progress or an error with
 * retry, whenever the network state is not Complete. setNetworkState compares the old and new
 * states with compareStates and sends the matching footer insert, remove or change notification.
 * Tapping a review toggles a single expanded position, animated by a shared AutoTransition. The
 * ExpandItemAnimator is switched off while that transition runs and back on when it ends.
 * recyclerView is set in onAttachedToRecyclerView and must be set before any toggle.
 */
package com.renvalio.reviews.ui

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.annotation.LayoutRes
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import web.LaunchInDefaultBrowser as BrowserLauncher
import app.reviews.paging.LoadedState as Complete
import app.reviews.paging.ErrorState as Failed
import app.reviews.paging.IdleState
import app.reviews.paging.LoadingState
import app.reviews.paging.NetworkState
import com.renvalio.utilities.ui.ExpandItemAnimator
import reviewdata.Review
import reviews.R

internal class ReviewsAdapter(
    private var reviewBinder: ReviewItemPresenter,
    private var resources: Resources,
    private val launchInDefaultBrowser: BrowserLauncher,
    private val retryCallback: () -> Unit
) : PagedListAdapter<Review, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Changed only through setNetworkState, so footer notifications stay consistent with
     * getItemCount.
     */
    private var networkState: NetworkState = IdleState
    /**
     * At most one row is expanded at a time; NO_POSITION means none.
     */
    private var expandedPosition: Int = RecyclerView.NO_POSITION
    lateinit var recyclerView: RecyclerView
    private var isTransitioning: Boolean = false
    /**
     * A 250 ms transition with overshoot tension 3, reused for every expand or collapse; its end
     * listener restores the item animator that toggleExpanded disables.
     */
    private var expandTransition = AutoTransition().apply {
        duration = 250
        interpolator = OvershootInterpolator(3F)
        addListener(object : TransitionListenerAdapter() {
            override fun onTransitionStart(transition: Transition) {
                isTransitioning = true
            }

            override fun onTransitionEnd(transition: Transition) {
                isTransitioning = false
                // reset ItemAnimator if expandTransition ends
                (recyclerView.itemAnimator as ExpandItemAnimator).isAnimationEnabled = true
            }
        })
    }

    /**
     * True for Idle, Loading and Failed, which adds one footer row after the reviews.
     */
    private fun hasFooter() = networkState != Complete

    private fun isLastPosition(position: Int): Boolean {
        // While a footer exists, the last position is the footer, not a review.
        return position == itemCount - 1
    }

    private fun toggleExpanded(holder: RecyclerView.ViewHolder, adapter: ReviewsAdapter, isExpanded: Boolean, view: View) {
        // adapterPosition is NO_POSITION when the holder is no longer bound to a valid item, so
        // the tap is ignored.
        val index = (holder as ReviewViewHolder).adapterPosition
        if (index != RecyclerView.NO_POSITION) {
            val previousExpanded = adapter.expandedPosition
            // A tap on the expanded row collapses it; otherwise the tapped row becomes the
            // expanded one.
            adapter.expandedPosition = if (!isExpanded) index else RecyclerView.NO_POSITION
            TransitionManager.beginDelayedTransition(adapter.recyclerView, adapter.expandTransition)
            // disable ItemAnimator while the expand transition runs
            (adapter.recyclerView.itemAnimator as ExpandItemAnimator).isAnimationEnabled = false
            // The previously expanded row is rebound so it collapses. Example: row 3 is expanded
            // and row 5 is tapped, so rows 3 and 5 are notified.
            if (previousExpanded != RecyclerView.NO_POSITION && previousExpanded != index) {
                adapter.notifyItemChanged(previousExpanded)
            }
            adapter.notifyItemChanged(index)
        }
    }

    companion object {

        /**
         * Reviews match by id, and a changed review with the same id is rebound rather than
         * replaced.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Review>() {
            override fun areItemsTheSame(oldItem: Review, newItem: Review): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Review, newItem: Review): Boolean {
                return oldItem == newItem
            }
        }

        enum class NetworkStateChange {
            REMOVED, INSERTED, CHANGED, NONE
        }

        /**
         * Only the presence of the footer and its content matter. Example: Loading→Complete is
         * REMOVED, Complete→Failed is INSERTED, Loading→Failed is CHANGED, and Complete→Complete
         * is NONE.
         */
        fun compareStates(newNetworkState: NetworkState, oldNetworkState: NetworkState): NetworkStateChange {
            return when {
                (oldNetworkState == Complete) != (newNetworkState == Complete) && oldNetworkState != Complete ->
                    NetworkStateChange.REMOVED
                (oldNetworkState == Complete) != (newNetworkState == Complete) && oldNetworkState == Complete ->
                    NetworkStateChange.INSERTED
                // Both states have a footer but differ, so only its content changes.
                newNetworkState != Complete && oldNetworkState != Complete && oldNetworkState != newNetworkState ->
                    NetworkStateChange.CHANGED
                else ->
                    NetworkStateChange.NONE
            }
        }
    }

    /*
     * Keep count of the paged list, and add one more if there are more items.
     */
    override fun getItemCount(): Int {
        // Example: 20 loaded reviews while Loading gives 21 rows, with the footer at position 20.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    /*
     * If there are more items to be loaded, the last item shows the network state.
     */
    override fun getItemViewType(position: Int): Int = when (networkState) {
        Complete -> R.layout.item_global_review
        LoadingState -> if (isLastPosition(position)) R.layout.item_reviews_progress else R.layout.item_global_review
        is Failed -> if (isLastPosition(position)) R.layout.item_reviews_error else R.layout.item_global_review
        IdleState -> R.layout.item_reviews_progress
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /*
     * Attempt to bind the review or the network state to the ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val isExpanded = position == expandedPosition
        // Only the first row is pinned.
        val isPinned = position == 0
        when (getItemViewType(position)) {
            R.layout.item_global_review -> (holder as ReviewViewHolder).let {
                // The lambda captures isExpanded at bind time; toggleExpanded notifies the row,
                // which rebinds it with a fresh value.
                reviewBinder.bindReview(getItem(position), it, isPinned, isExpanded, position) { view -> toggleExpanded(holder, this, isExpanded, view) }
            }
            // The error's description is a string resource id, resolved here to text.
            R.layout.item_reviews_error -> (holder as ErrorViewHolder)
                .bindTitle(
                    resources.getString(
                        (networkState as Failed).error.description
                    )
                )
            R.layout.item_reviews_progress -> Unit
        }
    }

    /*
     * Inflate the layout depending on the viewType passed in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): RecyclerView.ViewHolder {
        // View types are the layout ids returned by getItemViewType; any other value throws
        // IllegalArgumentException.
        return when (viewType) {
            R.layout.item_global_review -> ReviewViewHolder.create(parent, launchInDefaultBrowser)
            R.layout.item_reviews_progress -> ProgressViewHolder.create(parent)
            R.layout.item_reviews_error -> ErrorViewHolder.create(parent, retryCallback)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only review holders own a presenter, which is released before the holder is reused.
        if (holder.itemViewType == R.layout.item_global_review) {
            (holder as ReviewViewHolder).presenter.release()
        }
        super.onViewRecycled(holder)
    }

    /*
     * The network state is idle/loading/failed/complete; compare it with the previous state
     * and insert, remove or change the footer item as appropriate.
     */
    fun setNetworkState(newNetworkState: NetworkState) {
        val previousState = this.networkState
        when (compareStates(newNetworkState, previousState)) {
            // super.getItemCount() counts reviews only, which is the footer's index. Example: with
            // 20 reviews, position 20 is removed.
            NetworkStateChange.REMOVED -> notifyItemRemoved(super.getItemCount())
            NetworkStateChange.INSERTED -> notifyItemInserted(super.getItemCount())
            // A footer exists in both states, so itemCount - 1 is its position.
            NetworkStateChange.CHANGED -> notifyItemChanged(itemCount - 1)
            NetworkStateChange.NONE -> {
            }
        }
        // Stored after notifying; getItemCount and getItemViewType read it on the next layout.
        this.networkState = newNetworkState
    }
}
