/*
 * Indexed item content that draws one LoadingItem with the supplied placeholder for each index it
 * is called with.
 */
package com.renvalio.menu.productinfo.ui.composable

import B.c_2
import androidx.compose.runtime.Composable
import com.google.accompanist.placeholder.b_2

internal class PlaceholderItemRenderer(
    private val placeholder: b_2,
) : @Composable (c_2, Int) -> Unit {

    @Composable
    override operator fun invoke(
        items: c_2,
        index: Int,
    ) = LoadingItem(placeholder = placeholder)
}
