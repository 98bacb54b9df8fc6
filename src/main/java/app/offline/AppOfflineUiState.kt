package app.offline

import androidx.annotation.StringRes
import app.brand.RestaurantsPayload as Brand

/**
 * socialMediaHandles is never null; a missing handle is a null field inside SocialMediaHandles.
 */
data class AppOfflineUiState(
        /**
         * The resource id for the locale specific Country name to be displayed in the
         * default offline experience.
         */
        @StringRes
        val countryNameResId: Int,
        /**
         * The country code.
         */
        val countryCode: String,

        /**
         * Determines visual layout based on [OfflineMessage]
         */
        val uiStyle: OfflineMessage,

        /** The [Brand] for the [countryCode].
         */
        val brand: Brand,

        /**
         * Optional social media handles.
         */
        val socialMediaHandles: SocialMediaHandles,
)
