/*
 * Holds composable lambdas as properties of a singleton object, so each lambda is created once.
 * One draws the uppercased new_label text with 8dp by 2dp padding in badge colours; the other,
 * private, draws rating stars with fixed arguments.
 */
package app.assistant.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.Resource
import theme.ThemeValues

internal object ComposableSingletons {
    val newLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(Resource.new_label).uppercase(),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = ThemeValues.colors.badgeContent,
            style = ThemeValues.typography.caption
        )
    }

    private val ratingBarLambda: @Composable () -> Unit = {
        components.RatingStars(1.5, 100)
    }

}
