/*
 * Display model of a promotional banner that combines its id, source, type, title, optional
 * message and modal, image URL, integer position and primary action with one visual theme.
 */
package app.display

import app.common.Optional
import app.restaurant.BannerAction
import app.restaurant.BannerId
import app.restaurant.BannerImageUrl
import app.restaurant.BannerMessage
import app.restaurant.BannerModal
import app.restaurant.BannerSource
import app.restaurant.BannerTitle
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType

data class DisplayPromoBanner(
    val id: BannerId,
    val source: BannerSource,
    val type: BannerType,
    val title: BannerTitle,
    val message: Optional<BannerMessage>,
    val bannerTheme: BannerTheme,
    val imageUrl: BannerImageUrl,
    val position: Int,
    val primaryAction: BannerAction,
    val modal: Optional<BannerModal>
) {

    /**
     * Each banner holds exactly one of these constants in bannerTheme.
     */
    enum class BannerTheme {
        Aubergine,
        Berry,
        Charcoal,
        Cupcake,
        Mozzarella,
        Turmeric,
        White,
        Latte,
        Prime,
        JetPlus,
        Orange
    }
}
