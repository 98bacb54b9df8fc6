/*
 * Models what a banner shows: loading, a completion carrying an optional Int message and a Context
 * action, or one of two errors with an optional browse callback.
 */
package banner

import android.content.Context

sealed class BannerState {

    data object Loading : BannerState()

    data class Completion(
        val message: Int?,
        val action: (Context) -> Unit
    ) : BannerState()

    sealed class ErrorState : BannerState() {

        data class Generic(
            val onBrowseRestaurantsClicked: ((Context) -> Unit)?
        ) : ErrorState()

        data class PartnerUnavailable(
            val restaurantName: String,
            val onBrowseRestaurantsClicked: ((Context) -> Unit)?
        ) : ErrorState()
    }
}
