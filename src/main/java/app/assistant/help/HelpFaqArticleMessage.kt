/*
 * Renders an assistant chat reply that carries an FAQ article. The HTML text goes through
 * AnimatedAssistantContentHtmlMessage. Only while the message is the last one are the article's
 * links added as tappable bubbles, followed by a thumbs up/down rating row. A tapped link is
 * handed to the caller as its DisplayFaqLink, and a tapped rating is stored locally before the
 * matching callback runs. Each link's icon depends on canHandleUrl, which asks the PackageManager
 * whether any activity resolves a VIEW intent for the url.
 */
package app.assistant.help

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.DisplayFaqLink
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.AnimatedAssistantContentHtmlMessage
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import feedback.CsatRating
import theme.ThemeValues
import app.pie.PieDrawableIds
import assistant.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HelpFaqArticleMessage(
    isLast: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.HelpFaqArticle,
    onLinkButtonClicked: (DisplayFaqLink) -> Unit,
    onBooleanChanged: (Boolean) -> Unit = {},
    jumpToBottom: MutableState<Long>,
    onStringChanged: (String) -> Unit = {},
    onPositiveCsat: () -> Unit,
    onNegativeCsat: () -> Unit,
) {
    Row(modifier = Modifier.padding(8.dp)) {

        // The second argument is true only when this is the last message and its animation has not
        // completed. For example, isAnimated=false and isLast=true gives true, while any earlier
        // message gives false. onComplete writes the flag onto the message object itself, so it
        // outlives this composable's composition.
        AnimatedAssistantContentHtmlMessage(
            assistantMessage.isAnimated,
            !assistantMessage.isAnimated && isLast,
            assistantResponse.text,
            onComplete = { assistantMessage.isAnimated = true },
            jumpToBottom = jumpToBottom,
            messageContent = {
                if (isLast) {
                    // Links and rating are composed only in the last-message branch, so they
                    // disappear from a message as soon as a newer message becomes last.
                    Column {
                        FlowRow(
                            modifier = Modifier.fillMaxWidth().animateContentSize(),
                            horizontalArrangement = Arrangement.End,
                            verticalArrangement = Arrangement.Center) {

                            for (link in assistantResponse.links) {
                                DisplayFaqActionButton(link, onLinkButtonClicked)
                            }

                            // This runs whenever the FlowRow content composes. The false call
                            // below runs only for a message that is not the last, so the last
                            // message ends with true.
                            onBooleanChanged(true)
                        }

                        // An article with an empty links list shows no rating question, only the
                        // bubbles' absent row.
                        if (assistantResponse.links.isNotEmpty()) {
                            HelpFaqArticleCsatMessage(onPositiveCsat, onNegativeCsat)
                        }
                    }
                } else {
                    onBooleanChanged(false)
                }
            },
            onTextChanged = onStringChanged
        )
    }
}

/**
 * A clickable [AssistantMessageBubble] showing the link title, with an icon that depends on
 * whether an app on the device can open the link.
 */
@Composable
private fun DisplayFaqActionButton(link: DisplayFaqLink, onClick: (DisplayFaqLink) -> Unit) {
    // Only the first character is uppercased with the current locale and the rest is kept, e.g.
    // "reset password" becomes "Reset password".
    val text = link.title.capitalize(Locale.current)
    val context = LocalContext.current
    // Keyed on link.url, so resolveActivity runs once per distinct link value. The lambda reads no
    // snapshot state, so derivedStateOf never recomputes on its own.
    val isOpenable = remember(link.url) {
        derivedStateOf { canHandleUrl(context, link.url) }
    }
    // isOpenable is a new object only when link.url changes, so the icon is picked again only
    // then.
    val icon = remember(isOpenable) {
        when {
            // Links no app can open get the arrow icon, and resolvable links get the external-link
            // icon.
            !isOpenable.value -> PieDrawableIds.ic_pie_arrow_arrow_up_left_large
            else -> PieDrawableIds.ic_pie_link_link_external_large
        }
    }

    // The bubble's 0.9 weight and the spacer's 1f - 0.9f weight split the row about 90 to 10,
    // leaving a gap on the right. Changing one weight without the other shifts that ratio.
    Row(modifier = Modifier.heightIn(min = 48.dp).padding(vertical = 4.dp), horizontalArrangement = Arrangement.Start) {
        AssistantMessageBubble(
            modifier = Modifier
                .weight(0.9f)
                .clickable { onClick(link) }
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = text,
                    color = ThemeValues.colors.onSurface,
                    textDecoration = TextDecoration.Underline,
                    style = ThemeValues.typography.bodyMedium)

                Icon(
                    painter = painterResource(icon),
                    contentDescription = null, // Decorative ...
                    modifier = Modifier.size(24.dp).scale(if (!isOpenable.value) -1.0f else 1.0f, 1.0f),
                    tint = ThemeValues.colors.onSurface
                )
            }
        }

        Spacer(Modifier.weight(1f - 0.9f))
    }
}

@Composable
private fun HelpFaqArticleCsatMessage(onPositiveCsat: () -> Unit, onNegativeCsat: () -> Unit) {
    // The rating is remembered only while this row stays composed. It starts at Unknown again if
    // the row leaves composition, for example when the message stops being last.
    var rating by remember { mutableStateOf(CsatRating.Unknown) }
    // Any rating other than Unknown switches the text to the thank-you string and hides both
    // buttons through AnimatedVisibility.
    val showCsatQuestion = rating == CsatRating.Unknown
    val message = if (showCsatQuestion)
            R.string.assistant_chat_help_csat_message
        else
            R.string.assistant_chat_help_csat_thank_you_message

    Row(modifier = Modifier.padding(8.dp).heightIn(min = 48.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(message),
            modifier = Modifier,
            color = ThemeValues.colors.onSurface,
            style = ThemeValues.typography.bodySmall,
        )

        Spacer(modifier = Modifier.width(12.dp))
        AnimatedVisibility(visible = showCsatQuestion) {
            Row {
                CircularIconButton(PieDrawableIds.ic_pie_thumbs_thumbs_up,
                    ThemeValues.colors.primary) {
                    // The local rating is set before the callback, so the next composition hides
                    // the buttons and the row cannot be rated twice while it stays composed.
                    rating = CsatRating.Good
                    onPositiveCsat()
                }

                Spacer(modifier = Modifier.width(8.dp))
                CircularIconButton(PieDrawableIds.ic_pie_thumbs_thumbs_down,
                    ThemeValues.colors.primary) {
                    // The negative path mirrors the positive one: record Bad locally, then notify
                    // the caller.
                    rating = CsatRating.Bad
                    onNegativeCsat()
                }
            }
        }

        AnimatedVisibility(visible = !showCsatQuestion) {
            Text(text = "", color = ThemeValues.colors.onSurface)
        }
    }
}

@Composable
private fun CircularIconButton(icon: Int, tint: Color, onClick: () -> Unit) {
    // The 48dp IconButton gives the touch target. The icon draws a filled circle with a 1dp
    // outline across that area, with the glyph inset by 8dp padding.
    IconButton(
        modifier = Modifier.size(48.dp),
        onClick = onClick,
        content = {
            Icon(painterResource(icon),
                contentDescription = null, // Decorative icon.
                modifier = Modifier
                    .fillMaxSize()
                    .background(ThemeValues.colors.surface, CircleShape)
                    .border(1.dp, ThemeValues.colors.outline, CircleShape)
                    .padding(8.dp)
                    .size(16.dp),
                tint = tint)
        }
    )
}

// Whether any activity on the device can view the url.
private fun canHandleUrl(context: Context, url: String): Boolean {
    // Uri.parse does not validate the string, so a malformed or unknown scheme simply fails to
    // resolve and the function returns false. MATCH_DEFAULT_ONLY limits matches to activities that
    // accept the default category, the ones an implicit startActivity could launch.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    val resolveInfo = context.packageManager.resolveActivity(
        intent,
        PackageManager.MATCH_DEFAULT_ONLY
    )
    return resolveInfo != null
}
