/*
 * Item content that shows loaded product details through ProductInfoEmpty, together with the
 * title, visibility and language.
 */
package com.renvalio.menu.productinfo.ui.composable

import B.c_2
import androidx.compose.runtime.Composable
import state.ProductInfoState

internal class DetailsItemRenderer(
    private val isVisible: Boolean,
    private val title: String,
    private val state: ProductInfoState,
    private val appLanguage: AppLanguage,
) : @Composable (c_2) -> Unit {

    @Composable
    override operator fun invoke(
        items: c_2,
    ) {
        // Precondition: state must be ProductInfoStateLoaded; any other state makes this cast
        // throw ClassCastException.
        val loadedState = state as ProductInfoState.ProductInfoStateLoaded

        ProductInfoEmpty(
            isVisible = isVisible,
            title = title,
            details = loadedState.value,
            appLanguage = appLanguage,
        )
    }
}
