/*
 * Renders the service-fee body text inside a full-width column as a lazy list item. PaymentSheet
 * places it as its only content item.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.StringRes
import theme.ThemeValues

/**
 * The LazyItemScope receiver matches the content parameter of item, which is how PaymentSheet uses
 * it.
 */
internal val ServiceFeeItemContent: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Because the column fills the width, the text wraps at the full row width.
        Text(
            text = stringResource(id = StringRes.menu_service_fee_compliant_body),
            color = ThemeValues.colors.textDefault(),
            style = ThemeValues.typography.bodyStyle()
        )
    }
}
