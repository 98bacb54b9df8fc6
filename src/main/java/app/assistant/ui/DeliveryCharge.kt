/*
 * Shows a one-line delivery-cost row: a tinted bike icon, a spacer, and then either the formatted
 * charge or a free-delivery message.
 */
package app.assistant.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.pie.PieDrawableIds
import com.privomex.assistant.sdk.ui.configLocal
import configuration.currencyCode
import formatting.PriceFormatter
import resources.Resource
import theme.ThemeValues

/**
 * A charge above zero, for example 2.5, is formatted with the currency code from configLocal's
 * current configuration and inserted into assistant_delivery_charge. Zero, a negative value or NaN
 * fails the > 0 test and shows assistant_free_delivery instead.
 */
@Composable
fun DeliveryCharge(deliveryCharge: Double) {
    Row {
        // A null contentDescription means accessibility services skip the icon. The tint uses the
        // same infoContent colour as the text.
        Image(
            painter = painterResource(id = PieDrawableIds.ic_pie_travel_transport_bike),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(ThemeValues.colors.infoContent)
        )
        // The spacer's only size comes from its start padding, which leaves an iconSpacing gap
        // between icon and text.
        Spacer(modifier = Modifier.padding(start = ThemeValues.spacing.iconSpacing))
        // This inner row centres its text vertically. The outer Row keeps its default top
        // alignment.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (deliveryCharge > 0)
                    stringResource(
                        id = Resource.assistant_delivery_charge,
                        PriceFormatter.format(deliveryCharge, configLocal.current.currencyCode())
                    ) else stringResource(id = Resource.assistant_free_delivery),
                color = ThemeValues.colors.infoContent,
                style = ThemeValues.typography.caption
            )
        }
    }
}
