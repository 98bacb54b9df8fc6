package com.renvalio.serp.shared.api.model.restaurantsearch

import com.google.gson.annotations.SerializedName

/** The layout of a promotion banner that the search answer sends. */
enum class BannerType {
    @SerializedName("pastel") PASTEL,
    @SerializedName("slim-info") SLIM_INFO,
    @SerializedName("slim-bold") SLIM_BOLD,
    @SerializedName("slim-cta") SLIM_CTA,
    UNKNOWN,
}

/** The colour scheme of a promotion banner. */
enum class BannerTheme {
    Aubergine, Berry, Charcoal, Cupcake, Mozzarella, Turmeric, White, Prime, Latte, JetPlus, Orange
}

/** What a button of a banner's modal does. */
enum class BannerModalActionType {
    @SerializedName("link") LINK,
    @SerializedName("dismiss") DISMISS,
}

/** The kind of a restaurant's featured offer. */
enum class DealOfferType {
    @SerializedName("percent") PERCENT,
    @SerializedName("stamp-card") STAMP_CARD,
    @SerializedName("other") OTHER,
}
