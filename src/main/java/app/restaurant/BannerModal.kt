/*
 * Holds one banner modal's required id, type, position, title and message, while image and both
 * actions are optional.
 */
package app.restaurant

import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType

data class BannerModal(
    val bannerId: BannerId,
    val bannerType: BannerType,
    val bannerPosition: BannerPosition,
    val title: BannerTitle,
    val message: BannerMessage,
    val imageUrl: Field.Optional<BannerImageUrl>,
    val primaryAction: Field.Optional<BannerModalAction>,
    val secondaryAction: Field.Optional<BannerModalAction>,
)
