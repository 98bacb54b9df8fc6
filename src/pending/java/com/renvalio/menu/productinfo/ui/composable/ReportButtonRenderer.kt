/*
 * Renders a report-illegal-content link with 16 dp padding on all sides; a tap dispatches
 * ReportContentEvent(contentId) to the view model.
 */
package com.renvalio.menu.productinfo.ui.composable

import B.c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvalio.widgets.composable.ContentReportLink
import resources.MenuStrings
import event.ReportContentEvent
import productinfo.viewmodel.ProductInfoViewModel

internal class ReportButtonRenderer(
    private val viewModel: ProductInfoViewModel,
    private val contentId: String,
) : @Composable (c_2) -> Unit {

    /**
     * Called only from the remembered click lambda; the event carries contentId and nothing else.
     */
    private fun reportIllegalContent(viewModel: ProductInfoViewModel, contentId: String) {
        viewModel.dispatchUiEvent(ReportContentEvent(contentId))
    }

    @Composable
    override operator fun invoke(
        items: c_2,
    ) = ContentReportLink(
        text = stringResource(MenuStrings.report_illegal_content),
        modifier = Modifier.padding(16.dp),
        onClick = remember(viewModel, contentId) {
            { reportIllegalContent(viewModel, contentId) }
        },
    )
}
