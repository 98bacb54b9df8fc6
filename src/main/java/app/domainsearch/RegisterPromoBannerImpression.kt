/*
 * Action listing the promo banner ids whose impression is to be registered.
 */
package app.domainsearch

import app.partnerlist.state.PromoBanner

data class RegisterPromoBannerImpression(
    val promoBannerIds: List<PromoBanner.Id>
) : DomainSearchScreenAction
