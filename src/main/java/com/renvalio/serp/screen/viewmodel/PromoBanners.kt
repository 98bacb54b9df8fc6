package com.renvalio.serp.screen.viewmodel

import app.restaurant.Banner
import app.serp.model.BannerBackground
import app.serp.model.PromoBanner

/** A vertical's banners from the search answer as the results' promotion banners, in their order. */
internal fun List<Banner>.toPromoBanners(): List<PromoBanner> = map { banner ->
    PromoBanner.SduiBanner(
        id = banner.id.value,
        source = banner.source.name,
        type = banner.type,
        title = banner.title.value,
        message = banner.message.orNull()?.value,
        bannerBackground = BannerBackground.valueOf(banner.theme.name),
        imageUrl = banner.imageUrl.value,
        primaryAction = banner.primaryAction,
        modal = banner.modal.orNull(),
    )
}
