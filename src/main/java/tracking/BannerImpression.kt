/*
 * Records a shown banner by its identifier, type and primary action. The modal and position are
 * each optional, unlike in the banner modal impression.
 */
package tracking

import app.restaurant.BannerAction
import app.restaurant.BannerId
import app.restaurant.BannerModal
import app.restaurant.BannerPosition
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import optional.Optional

data class BannerImpression(
    val bannerId: BannerId,
    val bannerType: BannerType,
    val bannerPrimaryAction: BannerAction,
    val bannerModal: Optional<BannerModal>,
    val bannerPosition: Optional<BannerPosition>
)
