/*
 * Bundles the restaurant, location and service-type hint for a menu request. refreshMenuAsOf
 * defaults to null.
 */
package app.basket

import android.os.Parcelable
import basket.ServiceTypeHint
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuQuery(val restaurantSeoName: String,
                     val locationInfo: LocationInfo,
                     val serviceTypeHint: ServiceTypeHint,
                     val refreshMenuAsOf: String? = null) : Parcelable
