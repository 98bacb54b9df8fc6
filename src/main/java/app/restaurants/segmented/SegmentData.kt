/*
 * A serializable segment holding an icon resource, a title and an optional subtitle.
 */
package app.restaurants.segmented

import java.io.Serializable

data class SegmentData(
    val iconResId: Int,
    val title: String,
    val subtitle: String?,
) : Serializable
