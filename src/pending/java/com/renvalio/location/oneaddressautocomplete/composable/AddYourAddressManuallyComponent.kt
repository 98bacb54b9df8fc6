/*
 * Shows a full-width row, under a 2dp divider, that offers adding an address by hand when the user
 * cannot find theirs. Tapping the row calls onAddYourAddressClicked.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ContentSlot
import com.privomex.pie2.components.ListItemContent
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.TextLineMode
import com.privomex.pie2.components.localIcon
import hl.R
import app.pie.PieDrawableIds
import theme.ThemeValues

@Composable
fun AddYourAddressManuallyComponent(
    modifier: Modifier = Modifier,
    onAddYourAddressClicked: () -> Unit
) {
    // The same background is applied here and again on the list item, so the row and the space
    // around the divider share one colour.
    Column(modifier = modifier.fillMaxWidth().background(Color.i())) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 2.dp,
            color = ThemeValues.colors.divider,
        )

        // The trailing chevron is Accessible and reuses the subtitle string as its
        // contentDescription. The leading plus icon is Decorative and carries no description.
        // MultiLine mode is requested for the headline and support text.
        PieListItem(
            headline = stringResource(R.string.one_address_autocomplete_cant_find_your_address_title),
            support = stringResource(R.string.one_address_autocomplete_cant_find_your_address_subtitle),
            onClick = { onAddYourAddressClicked() },
            modifier = Modifier.background(Color.i()),
            leading = ListItemContent.Icon(
                PieIcon.Decorative(localIcon(PieDrawableIds.ic_pie_functionality_plus_circle))
            ),
            trailing = ContentSlot.Icon(
                PieIcon.Accessible(
                    localIcon(PieDrawableIds.ic_pie_chevron_chevron_right),
                    contentDescription = stringResource(R.string.one_address_autocomplete_cant_find_your_address_subtitle)
                )
            ),
            textLineMode = TextLineMode.MultiLine
        )
    }
}
