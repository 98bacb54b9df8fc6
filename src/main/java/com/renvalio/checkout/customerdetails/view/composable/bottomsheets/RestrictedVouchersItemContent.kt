/*
 * Renders the restricted-vouchers description as a lazy list item, styled with the theme's default
 * text colour and description typography. A spacer the height of the theme's item gap follows it,
 * so the next item does not sit directly against the text.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.StringRes
import theme.ThemeValues

/**
 * The LazyItemScope receiver lets this lambda be passed as the content of a LazyListScope item
 * call without wrapping.
 */
internal val RestrictedVouchersItemContent: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(id = StringRes.checkout_form_restricted_items_vouchers_bottom_sheet_dialog_description),
        color = ThemeValues.colors.textDefault(),
        style = ThemeValues.typography.descriptionStyle()
    )
    Spacer(modifier = Modifier.height(ThemeValues.spacings.itemGap()))
}
