/*
 * Describes a banner modal impression. Unlike a banner impression, its position is required, while
 * the modal stays optional.
 */
package tracking

import app.restaurant.BannerAction
import app.restaurant.BannerId
import app.restaurant.BannerModal
import app.restaurant.BannerPosition
import optional.Optional

data class BannerModalImpression(
    val bannerId: BannerId,
    val bannerPrimaryAction: BannerAction,
    val bannerModal: Optional<BannerModal>,
    val bannerPosition: BannerPosition
)
