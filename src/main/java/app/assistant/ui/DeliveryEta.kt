/*
 * Shows the estimated delivery window as a clock icon followed by caption text, using the same
 * icon size, tint and spacing as the delivery charge row.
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
import com.privomex.assistant.sdk.clients.assistant.model.DeliveryEtaMinutes
import resources.Resource
import theme.ThemeValues

@Composable
fun DeliveryEta(deliveryEtaMinutes: DeliveryEtaMinutes) {
    Row {
        // The icon is fixed at 16dp and tinted infoContent. With no contentDescription,
        // accessibility services skip it.
        Image(
            painter = painterResource(id = PieDrawableIds.ic_pie_time_clock),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(ThemeValues.colors.infoContent)
        )
        // The spacer's width comes only from its start padding, which gives the iconSpacing gap.
        Spacer(modifier = Modifier.padding(start = ThemeValues.spacing.iconSpacing))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both bounds are converted to strings and passed as the two format arguments of
            // assistant_delivery_eta. For example, lowerBound 20 and upperBound 35 supply "20" and
            // "35", and the resource decides the surrounding wording. The bounds are not compared
            // or validated here.
            Text(
                text = stringResource(
                    id = Resource.assistant_delivery_eta,
                    deliveryEtaMinutes.lowerBound.toString(),
                    deliveryEtaMinutes.upperBound.toString()
                ),
                color = ThemeValues.colors.infoContent,
                style = ThemeValues.typography.caption
            )
        }
    }
}
