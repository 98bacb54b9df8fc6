package language

import androidx.annotation.StringRes
import app.brand.RestaurantsPayload
import app.offline.SocialMediaHandles

/**
 * The app's standing in a market.
 */
interface AppLanguage {

    /**
     * The app is offline in the market of [countryCode]. A title and message from the offline
     * status replace the bundled text; [imageUrl] may be empty.
     */
    data class Status(
        val countryCode: String,
        @StringRes val countryNameResId: Int,
        val brand: RestaurantsPayload,
        val title: String? = null,
        val message: String? = null,
        val imageUrl: String = "",
        val socialMediaHandles: SocialMediaHandles = SocialMediaHandles(),
    ) : AppLanguage
}
