/*
 * Renders a horizontal row of social icons, one for each handle that SocialMediaHandles reports as
 * present, each wired to its own click callback. The order is fixed: Facebook, then Instagram,
 * then TikTok. A missing handle is simply skipped, and if there are none the row renders empty.
 */
package offline.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.pie.PieDrawableIds
import app.offline.SocialMediaHandles
import theme.ThemeValues

@Composable
public fun SocialRow(
    socialMediaHandles: SocialMediaHandles,
    onFacebookClick: () -> Unit,
    onInstagramClick: () -> Unit,
    onTikTokClick: () -> Unit,
) {
    // spacedBy puts the theme spacing only between the icons actually drawn, so skipped handles
    // leave no gap.
    Row(horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.spaceCellHorizontal)) {
        // The click lambda invokes the callback with no arguments, leaving the destination up to
        // the caller.
        if (socialMediaHandles.hasFacebook()) {
            // The content description is fixed English text rather than a string resource.
            Image(
                painter = painterResource(PieDrawableIds.ic_pie_social_facebook_static_large),
                contentDescription = "Facebook",
                modifier = Modifier.clickable { onFacebookClick() }.testTag("facebook"),
                contentScale = ContentScale.Fit,
            )
        }
        // The test tags "facebook", "instagram" and "tiktok" let UI tests find each icon.
        if (socialMediaHandles.hasInstagram()) {
            Image(
                painter = painterResource(PieDrawableIds.ic_pie_social_instagram_static_large),
                contentDescription = "Instagram",
                modifier = Modifier.clickable { onInstagramClick() }.testTag("instagram"),
                contentScale = ContentScale.Fit,
            )
        }
        // The icons use the static large drawables and are drawn with ContentScale.Fit.
        if (socialMediaHandles.hasTiktok()) {
            Image(
                painter = painterResource(PieDrawableIds.ic_pie_social_tiktok_static_large),
                contentDescription = "TikTok",
                modifier = Modifier.clickable { onTikTokClick() }.testTag("tiktok"),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
