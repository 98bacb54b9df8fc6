/*
 * Immutable banner value with wrapped text and identifiers, a type and theme from the shared
 * search model, one required primary action, and an optional message and modal.
 */
package app.restaurant

import com.renvalio.serp.shared.api.model.restaurantsearch.BannerTheme
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType

/**
 * Equality and hashing compare all nine properties, and copy() returns a changed instance without
 * altering this one.
 */
data class Banner(
    val id: BannerId,
    val source: BannerSource,
    val type: BannerType,
    val title: BannerTitle,
    val message: Optional50<BannerMessage>,
    val theme: BannerTheme,
    val imageUrl: BannerImageUrl,
    val primaryAction: BannerAction,
    val modal: Optional50<BannerModal>,
) {
    // Printed under the name "Banner"
    override fun toString(): String =
        "Banner(id=$id, source=$source, type=$type, title=$title, message=$message, theme=$theme, " +
            "imageUrl=$imageUrl, primaryAction=$primaryAction, modal=$modal)"
}
