/*
 * Holds the minus icon content as one composable lambda kept in an object, so callers share a
 * single instance rather than building a new lambda.
 */
package app.menuitemcard

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.pie.PieDrawableIds
import theme.ThemeValues

internal object MinusButtonLambdas {
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_functionality_minus),
            contentDescription = null,
            tint = ThemeValues.colors.contentDefault,
        )
    }
}
