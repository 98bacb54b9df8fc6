/*
 * Renders a fixed information banner with a hard-coded title and placeholder body text.
 */
package app.helpcentre.compose

import androidx.compose.runtime.Composable

internal object GreetingContent {
    @Composable
    fun content() {
        HelpCentreInformationBanner(
            title = "Hello",
            body = "Lorem Ipsum blabla, where's my beer? \uD83C\uDF7A",
        )
    }
}
