/*
 * Parcelable enum of showcase kinds, so values can travel in Android bundles.
 */
package app.basket

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ShowcaseType : Parcelable {
    SHOWCASE,
    SEARCH,
    DEFAULT,
    BRANDED_CAMPAIGN
}
