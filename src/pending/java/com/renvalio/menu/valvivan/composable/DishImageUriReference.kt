/*
 * Adapts a DishImageProvider to a suspend function value; each call forwards the request to
 * dishImageUri unchanged.
 */
package com.renvalio.menu.valvivan.composable

import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.imageprovider.DishImageRequest

private class DishImageUriReference(
    private val receiver: DishImageProvider
) : suspend (DishImageRequest) -> String? {
    override suspend fun invoke(request: DishImageRequest): String? = receiver.dishImageUri(request)
}
