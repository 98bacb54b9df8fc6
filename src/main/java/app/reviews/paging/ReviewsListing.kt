/*
 * Bundles what a reviews screen observes: the paged list, the network state of the current data
 * source, and a retry action.
 */
package app.reviews.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import reviewdata.Review

data class ReviewsListing(
    val pagedList: LiveData<PagedList<Review>>,
    val networkState: LiveData<NetworkState>,
    val retry: () -> Unit
) {
    override fun toString(): String {
        return "Reviews(pagedList=$pagedList, networkState=$networkState, retry=$retry)"
    }
}
