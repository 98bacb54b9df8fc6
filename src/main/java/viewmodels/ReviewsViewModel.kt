/*
 * Keeps one paged listing of reviews for a restaurant in a LiveData. switchMap moves the observers
 * of the paged list and of the network state over to whichever listing is current.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.reviews.paging.NetworkState
import app.reviews.paging.ReviewsListing
import app.reviews.paging.ReviewsRepository
import reviewdata.Review

/**
 * A restaurant's reviews, paged from the server: [showReviews] starts the listing once per
 * restaurant, [retry] reloads the page that failed.
 */
class ReviewsViewModel(private val reviewsRepository: ReviewsRepository) : ViewModel() {

    private val listing = MutableLiveData<ReviewsListing>()

    val reviewsList: LiveData<PagedList<Review>> = listing.switchMap { it.pagedList }
    val networkState: LiveData<NetworkState> = listing.switchMap { it.networkState }

    private var restaurantId: String? = null

    fun showReviews(restaurantId: String) {
        // Asking again for the same restaurant, for example after rotation, keeps the existing
        // listing.
        if (this.restaurantId == restaurantId) return
        this.restaurantId = restaurantId
        listing.value = reviewsRepository.createListing(restaurantId)
    }

    fun retry() {
        // Does nothing before any listing exists.
        listing.value?.retry?.invoke()
    }
}
