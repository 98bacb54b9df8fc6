package com.renvalio.imageprovider

/** Where a dish's picture is found: the address of the picture a request names, null when there is none. */
interface DishImageProvider {
    suspend fun dishImageUri(request: DishImageRequest): String?
}
