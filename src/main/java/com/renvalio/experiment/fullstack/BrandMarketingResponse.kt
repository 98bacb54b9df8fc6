package com.renvalio.experiment.fullstack

import kotlinx.serialization.Serializable

/**
 * The "brandData" variable of the brand signup feature: marketing texts by brand id.
 */
@Serializable
data class BrandMarketingResponse(
    val brands: Map<String, BrandMarketingInfo> = emptyMap(),
)

@Serializable
data class BrandMarketingInfo(
    val title: String,
    val description: String,
    val policy: String,
)
