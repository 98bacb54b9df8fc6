package com.renvalio.app

import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.imageprovider.DishImageRequest

/** A dish's picture is the address the server gives with it; none without one. */
object ServerDishImages : DishImageProvider {
    override suspend fun dishImageUri(request: DishImageRequest): String? = request.url.ifEmpty { null }
}
