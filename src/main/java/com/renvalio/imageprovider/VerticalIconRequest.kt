package com.renvalio.imageprovider

/** A vertical's icon to look up, by the vertical's id. */
data class VerticalIconRequest(val verticalId: String)
