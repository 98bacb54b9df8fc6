/*
 * Draws a settings row whose tap target covers the whole padded row, and a snackbar shown as an
 * informative toast.
 */
package settings.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieToast
import com.privomex.pie2.components.ToastVariant
import theme.ThemeValues

/**
 * One row of the settings list: the icon, the title and, for balances, the amount at the end. The
 * whole row is the click target.
 */
@Composable
internal fun SettingsRow(
    iconRes: Int,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String? = null,
    trailingText: String? = null,
    loading: Boolean = false,
    tintIcon: Boolean = true,
) {
    // The test tag is added only when one is given. Clickable comes before padding, so the
    // horizontal padding is also tappable. The height is at least 56dp.
    Row(
        modifier = modifier
            .then(testTag?.let { Modifier.testTag(it) } ?: Modifier)
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = ThemeValues.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the row's
        // texts. With tintIcon false, Color.Unspecified keeps the drawable's own colours.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (tintIcon) ThemeValues.colors.content else Color.Unspecified,
        )
        Spacer(Modifier.width(ThemeValues.spacings.medium))
        // Weight 1f lets the title fill the width left over, which pushes any trailing text to the
        // row's end.
        Text(title, modifier = Modifier.weight(1f), style = ThemeValues.typography.body, color = ThemeValues.colors.content)
        // Without trailing text, loading has no visible effect.
        if (trailingText != null) {
            // While loading, the amount stays visible but is drawn in the disabled colour.
            Text(
                trailingText,
                style = ThemeValues.typography.body,
                color = if (loading) ThemeValues.colors.disabledContent else ThemeValues.colors.contentSubdued,
            )
        }
    }
}

/** The snackbar of the settings screen, an informative toast. */
@Composable
internal fun InfoSnackBar(snackbarData: SnackbarData) {
    // The snackbar data passes through unchanged, with the Info tone.
    PieToast(snackbarData, variant = ToastVariant.ToastTone.Info)
}
