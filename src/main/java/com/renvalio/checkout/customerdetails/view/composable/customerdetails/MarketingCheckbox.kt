/*
 * Shows a marketing consent checkbox that owns its checked state and reports each toggle to the
 * caller. The box sits inside ColumnDetails on the theme's surface colour. While
 * LocalShowPlaceholder is true, it shows a shimmering placeholder.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.PieCheckbox
import text.FeeTextResolver
import text.LocalizedText
import theme.ThemeValues
import com.google.accompanist.placeholder.material.placeholder
import loading.LocalShowPlaceholder
import ui.shimmer.shimmer

@Composable
internal fun MarketingCheckbox(
    consentText: LocalizedText,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // Starts unchecked and is restored after recreation. The caller cannot set it, so it must
    // track onCheckedChange to know the consent.
    var checked by rememberSaveable {
        mutableStateOf(false)
    }
    // The local state is updated before the callback runs, so the box still toggles when the
    // default no-op is kept. The label comes from FeeTextResolver.resolve(consentText).
    ColumnDetails(
        modifier = modifier
            .background(color = ThemeValues.colors.surface),
        content = {
            PieCheckbox(
                modifier = Modifier
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
                    .testTag("checkbox_marketing_opt_in_tag"),
                checked = checked,
                onCheckedChange = {
                    checked = it
                    onCheckedChange(it)
                },
                label = AccessibleLabel.Text(FeeTextResolver.resolve(consentText)),
            )
        },
    )
}
