/*
 * Lazy-list item that renders DishImageContent with an image loader and a suspend lookup, such as
 * DishImageUriReference, that resolves a DishImageRequest to a nullable URI string.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import basketui.ImageLoader
import com.renvalio.imageprovider.DishImageRequest

private class ItemDishImageSection(
    private val imageLoader: ImageLoader,
    private val dishImageUri: suspend (DishImageRequest) -> String?,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        DishImageContent(imageLoader, dishImageUri)
    }
}
