/*
 * Converts each domain vertical into its display form, in input order. It copies ids, titles,
 * flags, images and auction partners, keeps only section titles, and hands banners to
 * mapPromoBanners.
 */
package app.restaurant.mapping

import app.display.DisplayVertical
import app.restaurant.Vertical

fun mapVerticals(domainVerticals: List<Vertical>): List<DisplayVertical> {
    return domainVerticals.map { vertical ->
        DisplayVertical(
            verticalId = vertical.verticalId,
            verticalTitle = vertical.verticalTitle,
            sectionTitles = vertical.sections.map { it.title },
            promoBanners = mapPromoBanners(vertical.banners),
            isSelected = vertical.isSelected,
            isLanding = vertical.isLanding,
            isHidden = vertical.isHidden,
            heroImageUrl = vertical.heroImageUrl,
            auctionPartners = vertical.auctionPartners
        )
    }
}
