/*
 * Draws a full-width rounded card with an info icon and a two-part message whose second part is
 * underlined, and makes the whole card one click target that calls onClickableTextClick.
 * getAnnotatedMessage builds the styled text that is shown, and getMessage builds the same words
 * as plain text for the accessibility description. Both read the same two string resources, so
 * what is shown and what is announced stay the same.
 */
package accountinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.privomex.pie.utils.hideDescendantsAndSetSemantics
import com.renvalio.account.R
import app.theme.AppTheme

@Composable
fun InfoBox(onClickableTextClick: () -> Unit) {

    // This is computed once per composition for the semantics block. If the visible wording
    // changes in getAnnotatedMessage, this must change with it, or screen readers will announce
    // different text.
    val message = getMessage()

    // The background and the clip use the same rounded shape. Because clip comes before clickable,
    // the press ripple stays inside the rounded corners.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = AppTheme.dimensions.large.dp,
            end = AppTheme.dimensions.large.dp,
            top = AppTheme.dimensions.large.dp,
            bottom = AppTheme.dimensions.large.dp,
        )
        .background(
            color = AppTheme.colors.surface,
            shape = RoundedCornerShape(AppTheme.dimensions.radius.dp),
        )
        .clip(RoundedCornerShape(AppTheme.dimensions.radius.dp))
        .clickable(onClick = onClickableTextClick)
        .hideDescendantsAndSetSemantics {
            // The card is announced as a single button whose label is message.
            role = Role.Button
            contentDescription = message
        },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimensions.medium.dp,
                    vertical = AppTheme.dimensions.medium.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null description keeps the icon out of the announced label.
            Icon(
                painterResource(icon.R.drawable.ic_pie_alert_info_info_circle),
                contentDescription = null,
                tint = AppTheme.colors.primary,
                modifier = Modifier.size(AppTheme.dimensions.large.dp),
            )
            Text(
                text = getAnnotatedMessage(),
                style = AppTheme.typography.body,
                modifier = Modifier.padding(
                    start = AppTheme.dimensions.medium.dp,
                ),
            )
        }
    }
}

@Composable
private fun getAnnotatedMessage() = buildAnnotatedString {
    // For resource texts "A" and "B", this builds "A B.", with only "B" underlined. That matches
    // getMessage exactly.
    append(stringResource(id = R.string.personal_details_message_1))
    append(" ")
    // The annotation stays open until pop, so it covers only the underlined part. The closing
    // period is appended after pop and falls outside it.
    pushStringAnnotation(
        tag = ACCOUNT_INFO_TAG,
        annotation = ACCOUNT_INFO_TAG,
    )
    withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
        append(stringResource(id = R.string.personal_details_message_2))
    }
    pop()
    append(".")
}

@Composable
private fun getMessage() = "${stringResource(id = R.string.personal_details_message_1)} ${stringResource(id = R.string.personal_details_message_2)}."

/**
 * The same value is used as both the annotation tag and its payload.
 */
private const val ACCOUNT_INFO_TAG = "TAG_ACCOUNT_INFO_URL"
