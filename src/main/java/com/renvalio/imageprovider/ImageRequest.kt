package com.renvalio.imageprovider

import dimension.Dimensions

/** An image to look up by [id] (e.g. a vertical's), at the pixel [size] it is drawn at. */
data class ImageRequest(val size: Dimensions, val id: String)
