/*
 * Draws the open FAQ article as a scrolling, padded column. It shows the title, then the body
 * converted from HTML to plain text, then a full-width Contact us button that reports a ContactUs
 * action carrying the article.
 */
package com.renvalio.helpcentre.ui.faq.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.help.R
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing
import faqdata.FaqArticle
import theme.ThemeValues

/**
 * The open article: its question and its answer, and a way to contact the help centre about it.
 * With no article open it draws nothing.
 */
@Composable
fun FaqArticleContentScreen(
    contentDisplayState: FaqArticle?,
    onUiAction: (FaqDetailUiAction) -> Unit,
) {
    // Returning early leaves the composable empty, so callers can pass the screen state's nullable
    // article as it is.
    val article = contentDisplayState ?: return
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
    ) {
        Text(
            text = article.title,
            modifier = Modifier.testTag("TAG_FAQ_ARTICLE_TITLE"),
            style = ThemeValues.typography.headingSmall,
            color = ThemeValues.colors.contentDefault,
        )
        // The HTML is flattened to a plain string, so the formatting and links in the body show
        // only as text and cannot be tapped.
        Text(
            text = HtmlCompat.fromHtml(article.body, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
            modifier = Modifier.padding(vertical = 16.dp).testTag("TAG_FAQ_ARTICLE_BODY"),
            style = ThemeValues.typography.bodyRegular,
            color = ThemeValues.colors.contentDefault,
        )
        // The click hands the whole article upward, and FaqActivity turns it into a help-form
        // intent carrying the article's id, title and url.
        PieButton(
            label = stringResource(R.string.help_faq_label_contact_us),
            onClick = { onUiAction(FaqDetailUiAction.ContactUs(article)) },
            variant = ButtonStyle2.Secondary,
            modifier = Modifier.fillMaxWidth().testTag("TAG_FAQ_CONTACT_US"),
            sizing = Sizing.Fluid,
        )
    }
}
