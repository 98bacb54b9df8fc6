/*
 * Records one promo banner impression by id and type; its position is an Optional and may be
 * absent.
 */
package tracking

import app.optional.Optional
import app.partnerlist.state.PromoBanner.PromoBannerId
import app.partnerlist.state.PromoBanner.PromoBannerPosition
import app.partnerlist.state.PromoBanner.PromoBannerType

data class PromoBannerImpression(
  val promoBannerId: PromoBannerId,
  val promoBannerType: PromoBannerType,
  val promoBannerPosition: Optional<PromoBannerPosition>,
)
