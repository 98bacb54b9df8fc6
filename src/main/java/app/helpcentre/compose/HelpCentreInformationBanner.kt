/*
 * Draws a full-width card with a subtle theme background that holds a heading-styled title above a
 * body-styled text, both in the theme's body colour.
 */
package app.helpcentre.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ThemeValues

/**
 * The help centre's information card: a title over a body text.
 */
@Composable
internal fun HelpCentreInformationBanner(title: String, body: String, modifier: Modifier = Modifier) {
    // The first padding sits outside the background and leaves an untinted margin around the card.
    // The second padding sits inside the background and keeps both texts off the card's edges.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(ThemeValues.spacings.medium)
            .background(ThemeValues.colors.backgroundSubtle, ThemeValues.shapes.card)
            .padding(ThemeValues.spacings.medium),
    ) {
        Text(text = title, style = ThemeValues.typography.heading, color = ThemeValues.colors.body)
        Text(text = body, style = ThemeValues.typography.body, color = ThemeValues.colors.body)
    }
}
