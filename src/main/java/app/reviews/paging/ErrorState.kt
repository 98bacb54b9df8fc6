package app.reviews.paging

import reviewerrors.ReviewsError

/** A page failed to load; a retry loads it again. */
data class ErrorState(val error: ReviewsError) : NetworkState()
