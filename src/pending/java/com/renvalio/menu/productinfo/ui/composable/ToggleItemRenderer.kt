/*
 * Item content that shows ProductInfoDisclaimerContainer with medium theme padding and forwards
 * its UI events to the view model through a remembered UiEventForwarder.
 */
package com.renvalio.menu.productinfo.ui.composable

import B.c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import productinfo.viewmodel.ProductInfoViewModel

internal class ToggleItemRenderer(
    private val isVisible: Boolean,
    private val appLanguage: AppLanguage,
    private val viewModel: ProductInfoViewModel,
) : @Composable (c_2) -> Unit {

    @Composable
    override operator fun invoke(
        items: c_2,
    ) {
        val modifier = Modifier.padding(AppTheme.spacing.medium.size)
        // Remembered per view model, so the container receives the same onEvent instance on each
        // recomposition.
        val forwarder = remember(viewModel) { UiEventForwarder(viewModel) }

        // Padding reaches the container only through the modifier; the second argument is passed
        // positionally as null.
        ProductInfoDisclaimerContainer(
            isVisible = isVisible,
            null,
            appLanguage = appLanguage,
            modifier = modifier,
            onEvent = forwarder,
        )
    }
}
