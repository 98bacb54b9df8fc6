package com.renvalio.menu.productinfo.ui.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import productinfo.viewmodel.ProductInfoViewModel

/** The list's last item: the link to report the product's content (ReportLinkRenderer draws it). */
@Composable
fun LazyItemScope.ProductInfoContentReport(
    viewModel: ProductInfoViewModel,
    contentReportUrl: String,
) = ReportLinkRenderer(viewModel, contentReportUrl)(this)
