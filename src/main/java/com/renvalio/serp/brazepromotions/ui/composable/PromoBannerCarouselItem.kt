package com.renvalio.serp.brazepromotions.ui.composable

import app.serp.model.PromoBanner

/** A promotion banner shown in the banners' carousel, at [index] (from 0). */
data class PromoBannerCarouselItem(val banner: PromoBanner, val index: Int)
