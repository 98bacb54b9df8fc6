package app.restaurant.mapping

import app.display.DisplayPromoBanner
import app.restaurant.Banner

/**
 * A vertical's banners as the list shows them, in the answer's order: each keeps its content and
 * gets its place in that order and the display theme of the same name.
 */
fun mapPromoBanners(banners: List<Banner>): List<DisplayPromoBanner> =
    banners.mapIndexed { position, banner ->
        DisplayPromoBanner(
            id = banner.id,
            source = banner.source,
            type = banner.type,
            title = banner.title,
            message = banner.message,
            bannerTheme = DisplayPromoBanner.BannerTheme.valueOf(banner.theme.name),
            imageUrl = banner.imageUrl,
            position = position,
            primaryAction = banner.primaryAction,
            modal = banner.modal,
        )
    }
