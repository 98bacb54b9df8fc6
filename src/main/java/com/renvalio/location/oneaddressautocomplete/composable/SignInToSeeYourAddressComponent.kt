/*
 * Draws a full-width banner that asks the user to sign in. It shows an illustration, a styled
 * title and a trailing chevron, all on a subtle container background. The title string resource is
 * parsed with HtmlCompat in compact mode and turned into an AnnotatedString, so its markup is
 * shown as styling rather than as literal tags. Tapping anywhere on the banner hands the caller
 * the Context the banner was composed in. Whatever runs after the tap is left to that callback.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import icons.IconRes
import illustrations.IllustrationRes
import location.LocationStrings
import html.toAnnotatedString
import theme.PieTheme

@Composable
internal fun SignInToSeeYourAddressComponent(
    modifier: Modifier = Modifier,
    onSignInToSeeYourAddressClicked: (Context) -> Unit,
) {
    // The Context is read during composition and captured by the click lambda, because a
    // CompositionLocal cannot be read inside the non-composable click handler.
    val context = LocalContext.current
    // clickable comes before padding in the chain, so the padded area is part of the touch target
    // as well.
    Row(
        modifier
            .fillMaxWidth()
            .background(color = PieTheme.colors.containerSubtle)
            .clickable {
                onSignInToSeeYourAddressClicked.invoke(context)
            }
            .padding(
                start = PieTheme.spacing.small,
                top = PieTheme.spacing.small,
                end = PieTheme.spacing.large,
                bottom = PieTheme.spacing.small,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the width is fixed at 40dp. The height is left to the image's own size within the
        // row.
        Image(
            painter = painterResource(id = IllustrationRes.img_pie_unlocked_1_small),
            contentDescription = null,
            modifier = Modifier
                .width(40.dp),
        )

        // The title string contains HTML markup
        val styledText = HtmlCompat.fromHtml(
            stringResource(
                id = LocationStrings.one_address_autocomplete_sign_in_to_see_address_title,
            ),
            HtmlCompat.FROM_HTML_MODE_COMPACT,
        ).toAnnotatedString()

        // weight(1f) gives the title all the width the illustration and chevron leave free, so the
        // chevron stays at the end and long text wraps instead of pushing it off.
        Text(
            text = styledText,
            modifier = Modifier
                .padding(start = PieTheme.spacing.small)
                .weight(1f),
            color = PieTheme.colors.contentDefault,
            textAlign = TextAlign.Start,
            style = PieTheme.typography.bodyRegular,
        )

        // The icon is decorative with no content description, so screen readers rely on the title
        // text.
        Icon(
            painter = painterResource(id = IconRes.ic_pie_chevron_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp),
            tint = PieTheme.colors.contentDefault,
        )
    }
}
