/*
 * Holds a shared composable lambda that renders the delivery method sheet's button label inside a
 * row.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringRes

internal object ComposableSingletons {
    /**
     * Stored once in an object, so every caller gets the same lambda instance and reads the label
     * from resources when it is composed.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringRes.delivery_method_bottom_sheet_button))
    }
}
