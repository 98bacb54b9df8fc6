/*
 * Supplies pieces for the order status component. One is a back-arrow icon at a fixed 24dp, with a
 * localized description and a theme tint. The other is a private preview lambda that renders
 * OrderStatusComponent with the first sample status.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import orders.R
import app.pie.PieDrawableIds
import preview.OrderStatusPreviewProvider
import theme.ThemeValues

/**
 * statusPreviewLambda calls values.first(), which throws if the preview provider supplies no
 * values.
 */
internal object OrderStatusComponentComposables {

    /**
     * Unlike the pull-tab icons, this icon has a localized content description, so screen readers
     * announce it.
     */
    val backButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_arrow_arrow_left),
            contentDescription = stringResource(R.string.orders_details_back_button_content_description),
            modifier = Modifier.size(24.dp),
            tint = ThemeValues.colors.backIconColor
        )
    }

    // Preview of the status component using a sample status
    private val statusPreviewLambda: @Composable () -> Unit = {
        OrderStatusComponent(OrderStatusPreviewProvider().values.first())
    }
}
