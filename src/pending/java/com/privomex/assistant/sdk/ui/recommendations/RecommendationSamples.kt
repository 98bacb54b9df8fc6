/*
 * Builds one fixed Recommendations value from two hand-written RetailerRecommendation entries when
 * the top-level property is initialised. The entries hold contrasting values for rating, enabled
 * state, arrival estimate, review info and the featured and closest flags.
 */
package com.privomex.assistant.sdk.ui.recommendations

import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.Recommendations
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.clients.assistant.model.ReviewsInfo

/**
 * run is evaluated once, at initialisation, so every reader of sampleRecommendations gets the same
 * instance.
 */
val sampleRecommendations: Recommendations = run {
    // This entry is disabled, featured and closest, with a rating of 1.1 and a long first item
    // name. It omits reviewsInfo and highlights, so their defaults apply.
    val recommendation1 = RetailerRecommendation(
        "Grill House",
        "",
        "1",
        "",
        averageMerchantRating = 1.1,
        menuItems = listOf(
            RecommendedItem("1", "Item 1 so goooooouuuuuooood", 100.0, "", false),
            RecommendedItem("2", "Item 2", 200.0, "", true)
        ),
        isEnabled = false,
        estimatedTimeOfArrival = 12,
        categories = listOf(
            Cuisine(name = "Burgers", id = "1"),
            Cuisine(name = "Fast Food", id = "2"),
        ), isFeatured = true, isClosest = true
    )

    // This entry is enabled, neither featured nor closest, and rated 4.0, with 100 as its arrival
    // estimate. Highlights is passed explicitly as null, and reviewsInfo carries a long summary
    // and two tags.
    val recommendation2 = RetailerRecommendation(
        "Fry Corner",
        "",
        "1",
        "",
        averageMerchantRating = 4.0,
        highlights = null,
        menuItems = listOf(
            RecommendedItem("1", "Big Mac", 100.0, "", false),
            RecommendedItem("2", "Fries", 200.0, "", true)
        ),
        isEnabled = true,
        estimatedTimeOfArrival = 100,
        reviewsInfo = ReviewsInfo(
            "Known for it\u2019s fresh and authentic pasta. La Trattoria is a place you think we will enjoy the most as customers rave about the high-quality dishes, and...",
            listOf(
                "Tag1",
                "Tag2"
            )
        ),
        categories = listOf(
            Cuisine(name = "Burgers", id = "1"),
            Cuisine(name = "Fast Food", id = "2"),
        ), isFeatured = false, isClosest = false
    )

    // The list keeps recommendation1 before recommendation2.
    Recommendations(listOf(recommendation1, recommendation2))
}
