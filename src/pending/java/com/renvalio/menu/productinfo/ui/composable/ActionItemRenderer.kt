/*
 * Lazy item content that renders ProductInfoActions with the given visibility, language and click
 * handler, and routes its events to the view model.
 */
package com.renvalio.menu.productinfo.ui.composable

import B.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import productinfo.viewmodel.ProductInfoViewModel

internal class ActionItemRenderer(
    private val isVisible: Boolean,
    private val appLanguage: AppLanguage,
    private val onClick: () -> Unit,
    private val viewModel: ProductInfoViewModel,
) : @Composable (c_2) -> Unit {

    @Composable
    override operator fun invoke(
        items: c_2,
    ) {
        // Keyed on viewModel, so recompositions reuse one forwarder and pass a stable onEvent.
        val forwarder = remember(viewModel) { ActionEventForwarder(viewModel) }

        ProductInfoActions(
            isVisible = isVisible,
            appLanguage = appLanguage,
            onClick = onClick,
            onEvent = forwarder
        )
    }
}
