/*
 * Renders the action area of the offline screen as one centred column: the selected country with
 * its flag, a button to change country, a follow-us prompt and a row of social links. The country
 * name resource, the country code and the social handles come from AppOfflineUiState. Every click
 * goes straight to a caller lambda, so the composable keeps no state of its own. The country code
 * passes through toIsoCountryCode before the flag lookup.
 */
package offline.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.offline.AppOfflineUiState
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.pieButtonWithLabel
import country.countryFlagEmoji
import offline.R
import theme.ThemeValues

@Composable
internal fun OfflineActions(
    uiState: AppOfflineUiState,
    onSwitchCountryClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onInstagramClick: () -> Unit,
    onTiktokClick: () -> Unit,
) {
    val countryLabel = stringResource(uiState.countryNameResId)
    // The flag helper is given the ISO form, so "UK" in any case becomes "GB" (e.g. "uk" -> "GB").
    // Any other code keeps its original case (e.g. "de" stays "de").
    val iso = uiState.countryCode.toIsoCountryCode()
    // The leading space separates the flag from the text before the placeholder in the format
    // string. The result reads " <flag> <country name>".
    val country = " ${countryFlagEmoji(iso)} $countryLabel"
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ThemeValues.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The flag-plus-name string fills the argument of the offline_status_set_country format
        // resource.
        Text(
            text = stringResource(R.string.offline_status_set_country, country),
            color = ThemeValues.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.bodyMedium,
        )

        pieButtonWithLabel(
            label = stringResource(R.string.offline_status_change_country),
            onClick = onSwitchCountryClick,
            style = ButtonStyle2.Primary,
        )

        Text(
            text = stringResource(R.string.offline_status_follow_us),
            color = ThemeValues.colors.textPrimary,
            style = ThemeValues.typography.bodyMedium,
        )

        // Each platform click is forwarded unchanged. The caller's onTiktokClick is passed as
        // SocialRow's onTikTokClick.
        SocialRow(
            socialMediaHandles = uiState.socialMediaHandles,
            onFacebookClick = onFacebookClick,
            onInstagramClick = onInstagramClick,
            onTikTokClick = onTiktokClick,
        )
    }
}

// Maps the non-ISO code "UK" to "GB"; any other code is returned unchanged.
fun String.toIsoCountryCode(): String =
    if (uppercase() == "UK") "GB" else this
