/*
 * Draws a compact badge for a Fact: a translucent themed background holding an optional icon,
 * label and value in a flowing row that can wrap. The icon is a drawable looked up by name at
 * runtime through the app's resources and tinted with the fact's colour, with a plain text icon as
 * the fallback. The emphasiseValue flag decides which of label and value gets the bold style, and
 * the other gets the regular one.
 */
package ui.cards

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.Fact
import theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FactBadge(fact: Fact) {
    FlowRow(
        modifier = Modifier
            .background(
                color = AppTheme.colors.badgeBackground.copy(alpha = 0.5f),
                shape = AppTheme.shapes.badge,
            )
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        // A drawable icon wins over the text icon; at most one of them is shown.
        // An icon name with no matching drawable resolves to id 0.
        val iconRes = fact.iconAsset?.let { resolveIconRes(it) } ?: 0
        if (iconRes != 0) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp),
                tint = fact.badgeColor(),
            )
        } else if (!fact.icon.isNullOrEmpty()) {
            Text(
                text = fact.icon,
                modifier = Modifier.padding(end = 4.dp),
                style = AppTheme.typography.body
            )
        }

        fact.label?.let {
            // When emphasiseValue is true, the label drops to regular weight so the value stands
            // out; otherwise the label is bold.
            val textStyle = if (fact.emphasiseValue) {
                AppTheme.typography.body
            } else {
                AppTheme.typography.bodyStrong
            }

            Text(
                text = it,
                maxLines = 1,
                style = textStyle,
            )
        }

        // The 2dp gap goes between label and value only when both are present, so a lone label or
        // value gets no trailing space.
        if (fact.label != null && fact.value != null) {
            Spacer(
                modifier = Modifier.width(2.dp)
            )
        }

        fact.value?.let {
            val textStyle = if (fact.emphasiseValue) {
                AppTheme.typography.bodyStrong
            } else {
                AppTheme.typography.body
            }
            Text(
                text = it,
                maxLines = 1,
                style = textStyle,
            )
        }
    }
}

/**
 * Turns the optional iconColor into a Compose Color. Null yields Unspecified, for which the Icon
 * applies no tint and keeps the drawable's own colours.
 */
fun Fact.badgeColor(): Color = iconColor?.let {
    Color(it)
} ?: Color.Unspecified

/**
 * Resolves an icon name to a drawable resource ID using Android's Resources.
 *
 * @param iconName the name of the drawable.
 * @return the resource ID of the drawable, or 0 if not found.
 */
@SuppressLint("DiscouragedApi")
@Composable
fun resolveIconRes(iconName: String): Int {
    // getIdentifier searches the app's own package for a drawable with this exact name and returns
    // 0 when none exists, which the badge treats as no icon.
    val context = LocalContext.current
    return context.resources.getIdentifier(iconName, "drawable", context.packageName)
}
