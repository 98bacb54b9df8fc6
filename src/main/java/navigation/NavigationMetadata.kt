package navigation

/** What a navigation carries beside its intent: the restaurant's SEO name it came from. */
data class NavigationMetadata(val seoName: String)
