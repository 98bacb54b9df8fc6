package reviewerrors

import androidx.annotation.StringRes
import reviews.R

/** Why the reviews could not load, with the text the list's footer shows. */
enum class ReviewsError(@StringRes val description: Int) {
    ERROR_LOADING_REVIEWS(R.string.reviews_error_loading),
    NO_INTERNET(R.string.reviews_error_no_internet),
}
