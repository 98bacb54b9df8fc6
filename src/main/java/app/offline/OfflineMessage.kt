/*
 * Describes two shapes of offline screen content: Legacy carries literal text and an image URL,
 * while New carries string and drawable resource ids.
 */
package app.offline

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed interface OfflineMessage {
    data class Legacy(
            val title: String,
            val message: String,
            val imageUrl: String
    ) : OfflineMessage

    data class New(
            @StringRes
            val title: Int,
            @StringRes
            val message: Int,
            @DrawableRes
            val imageDrawableRes: Int
    ) : OfflineMessage

}
