package com.renvalio.menu.productinfo.ui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.renvalio.widgets.composable.ContentReportLink
import productinfo.event.ReportContentEvent
import productinfo.viewmodel.ProductInfoViewModel
import menu.R as MenuR

/** The link to report the product's content; a tap asks the view model to open the report form. */
@Composable
fun ProductInfoContentReport(
    viewModel: ProductInfoViewModel,
    contentReportUrl: String,
) {
    ContentReportLink(
        text = stringResource(MenuR.string.report_illegal_content),
        modifier = Modifier.padding(start = AppTheme.spacing.medium.size, top = AppTheme.spacing.small.size),
        onClicked = { viewModel.dispatchUiEvent(ReportContentEvent(contentReportUrl)) },
    )
}
