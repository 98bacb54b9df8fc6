/*
 * Provides two small caption-styled rows. One shows a tinted brand logo beside a delivered_by
 * string filled with the given brand name. The other shows an underlined, tappable
 * professional_trader string. Both rows are stateless, take their colours and typography from
 * AppTheme, and carry fixed test tags for UI tests.
 */
package app.menu.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.branding.BrandDrawables
import app.theme.AppTheme
import resources2.MenuStrings

@Composable
fun HeaderTraderDeclaration(jetBrand: String, modifier: Modifier = Modifier) {
    // spacedBy puts a gap-sized space between the logo and the text.
    Row(
        modifier = modifier
            .testTag("TRADER_DECLARATION_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing().gap().size()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo is a square whose side equals the inset spacing, recoloured with logoTint so it
        // follows the theme.
        Image(
            painter = painterResource(BrandDrawables.ic_jet_consumer_logo_plain),
            contentDescription = null,
            modifier = Modifier.size(
                width = AppTheme.spacing().inset().size(),
                height = AppTheme.spacing().inset().size()
            ),
            colorFilter = ColorFilter.tint(
                AppTheme.colors().logoTint()
            )
        )
        // jetBrand is passed as the single format argument to the delivered_by string resource.
        Text(
            text = stringResource(MenuStrings.delivered_by, jetBrand),
            color = AppTheme.colors().text(),
            style = AppTheme.typography().caption(),
        )
    }
}

@Composable
fun ProfessionalTrader(
    modifier: Modifier = Modifier,
    onClicked: () -> Unit,
) {
    Row(
        modifier = modifier.testTag("PROFESSIONAL_TRADER_TEST_TAG"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ClickableText reports a character offset on tap, which is ignored here, so a tap
        // anywhere on the text calls onClicked.
        ClickableText(
            text = AnnotatedString(stringResource(MenuStrings.professional_trader)),
            style = AppTheme.typography().caption().copy(
                color = AppTheme.colors().text(),
                textDecoration = TextDecoration.Underline,
            ),
            onClick = { onClicked() },
        )
    }
}
