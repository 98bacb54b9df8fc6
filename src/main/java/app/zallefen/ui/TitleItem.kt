/*
 * Shows the subtitle as a single centered line in the theme's title style; the basket sheet uses
 * it for the restaurant name.
 */
package app.zallefen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import theme.ThemeValues

internal class TitleItem(private val subtitle: String) {
    @Composable
    fun renderTitle() {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            // One line with an ellipsis keeps long names from pushing the count row down;
            // this@TitleItem names the class property explicitly inside the RowScope lambda.
            Text(
                text = this@TitleItem.subtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeValues.typography.title,
            )
        }
    }
}
