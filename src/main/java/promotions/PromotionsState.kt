/*
 * Immutable promotions state: banners to show plus an optional modal banner.
 */
package promotions

import app.partnerlist.state.PromoBanner
import functional.Optional

internal data class PromotionsState(
    val promoBanners: List<PromoBanner>,
    val promoBannerModal: Optional<PromoBanner.Modal>,
)
