package sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.OrdersTheme

/** One section of an order's details, padded like the others. */
@Composable
fun OrderDetailsSection(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(OrdersTheme.spacing.medium)) { content() }
}
