/*
 * Bundles a banner's id, position and type with an optional modal, which may be null.
 */
package app.serp.model

import app.restaurant.BannerModal
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType

data class DisplayPromoBannerModal(
  val bannerId: String,
  val bannerPosition: Int,
  val bannerType: BannerType,
  val bannerModal: BannerModal?
)
