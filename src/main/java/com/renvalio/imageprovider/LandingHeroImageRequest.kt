package com.renvalio.imageprovider

/** A landing vertical's hero picture to look up, by its url. */
data class LandingHeroImageRequest(val url: String)
