/*
 * Draws a report-illegal-content link as a LazyItemScope item; tapping it sends a
 * ReportContentEvent carrying contentId to the view model.
 */
package com.renvalio.menu.productinfo.ui.composable

import androidx.compose.foundation.lazy.LazyItemScope as c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.renvalio.widgets.composable.ContentReportLink
import resources.MenuStrings
import productinfo.event.ReportContentEvent
import productinfo.viewmodel.ProductInfoViewModel

internal class ReportLinkRenderer(
    private val viewModel: ProductInfoViewModel,
    private val contentId: String,
) : @Composable (c_2) -> Unit {

    /**
     * Invoked by the click lambda below; the dispatched event carries only contentId.
     */
    private fun reportContent(viewModel: ProductInfoViewModel, contentId: String) {
        viewModel.dispatchUiEvent(ReportContentEvent(contentId))
    }

    @Composable
    override operator fun invoke(
        items: c_2,
    ) = ContentReportLink(
        text = stringResource(MenuStrings.report_illegal_content),
        modifier = Modifier.padding(
            start = AppTheme.spacing.medium.size,
            top = AppTheme.spacing.small.size
        ),
        onClicked = remember(viewModel, contentId) { { reportContent(viewModel, contentId) } },
    )
}
