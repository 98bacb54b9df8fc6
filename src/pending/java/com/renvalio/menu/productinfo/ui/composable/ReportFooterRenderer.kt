/*
 * Footer item showing a report-illegal-content link indented by theme spacing (medium start, small
 * top); tapping it sends ReportContentEvent(contentId) to the view model.
 */
package com.renvalio.menu.productinfo.ui.composable

import B.c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.renvalio.widgets.composable.ContentReportLink
import resources.MenuStrings
import event.ReportContentEvent
import productinfo.viewmodel.ProductInfoViewModel

internal class ReportFooterRenderer(
    private val viewModel: ProductInfoViewModel,
    private val contentId: String,
) : @Composable (c_2) -> Unit {

    /**
     * Runs on each tap through the lambda below, so every click dispatches a new event instance
     * for the same contentId.
     */
    private fun reportFooterContent(viewModel: ProductInfoViewModel, contentId: String) {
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
        onClick = remember(viewModel, contentId) {
            { reportFooterContent(viewModel, contentId) }
        },
    )
}
