/*
 * Renders four kinds of promotion card through one shared composable. Each CardTypeN copies its
 * Resource card's fields into DisplayCard and wraps the callbacks: a card tap passes the card,
 * while link and button taps pass a string or reopen the card. DisplayCard styles its background,
 * text, link and button through private when-mappings keyed on the card's DeviceChecker value.
 * None of these mappings has an else branch, so every DeviceChecker value must appear in each of
 * them. The description, link, button and image appear only when their value is non-null.
 */
package com.privomex.rewards.screen.composable.cards

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import model.DeviceChecker
import model.Resource
import rewards.R
import styles.ButtonTheme
import app.theme.AppTheme

/**
 * Applied to every DisplayCard's outer Card, so UI tests can find any promotion card by this
 * single tag.
 */
private val displayCardTestTag: String = "display_card_test_tag"

/**
 * Shows no link and no button, so tapping the card is the only action.
 */
@Composable
fun CardType1(card: Resource.Card1, cardOnClick: (Resource) -> Unit) {
    DisplayCard(
        title = card.title,
        description = card.description,
        label = card.label,
        background = card.background,
        cardOnClick = { cardOnClick(card) },
    )
}

/**
 * The link text shown is the same string that is passed to linkOnClick when the link is tapped.
 */
@Composable
fun CardType2(card: Resource.Card2, cardOnClick: (Resource) -> Unit, linkOnClick: (String) -> Unit) {
    DisplayCard(
        title = card.title,
        description = card.description,
        label = card.label,
        background = card.background,
        link = card.link,
        linkOnClick = { linkOnClick(card.link) },
        cardOnClick = { cardOnClick(card) },
    )
}

/**
 * The button passes its own label to buttonOnClick, not any value that identifies the card.
 */
@Composable
fun CardType3(card: Resource.Card3, cardOnClick: (Resource) -> Unit, buttonOnClick: (String) -> Unit) {
    DisplayCard(
        title = card.title,
        description = card.description,
        label = card.label,
        background = card.background,
        buttonText = card.buttonText,
        buttonOnClick = { buttonOnClick(card.buttonText) },
        cardOnClick = { cardOnClick(card) },
    )
}

@Composable
fun CardType4(card: Resource.Card4, cardOnClick: (Resource) -> Unit) {
    // The button label comes from a string resource, not from the card's data.
    val buttonText = stringResource(R.string.rewards_promotion_modal_button)
    // The button and the card itself both open the card
    DisplayCard(
        title = card.title,
        description = card.description,
        label = card.label,
        background = card.background,
        buttonText = buttonText,
        buttonOnClick = { cardOnClick(card) },
        cardOnClick = { cardOnClick(card) },
    )
}

/**
 * Lays out a text column, weighted to fill the width left over, next to an optional 64dp image on
 * the right. The column holds the title, then the optional description, link and button. OptIn is
 * needed because the clickable Material Card overload is experimental. The Card always takes
 * clicks, even when cardOnClick is null; in that case a tap does nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DisplayCard(
    title: String,
    description: String?,
    label: String?,
    background: DeviceChecker,
    link: String? = null,
    buttonText: String? = null,
    buttonOnClick: (() -> Unit)? = null,
    linkOnClick: (() -> Unit)? = null,
    cardOnClick: (() -> Unit)? = null,
) {
    Card(
        shape = AppTheme.shapes.large,
        contentColor = getContentColor(background),
        backgroundColor = toJetColor(background),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .testTag(displayCardTestTag),
        onClick = { cardOnClick?.invoke() },
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(text = title, style = AppTheme.typography.title)
                if (description != null) {
                    Text(text = description, style = AppTheme.typography.subtitle)
                }
                if (link != null) {
                    // Any tap on the link text calls linkOnClick, whatever character offset was
                    // hit.
                    ClickableText(
                        text = AnnotatedString(link),
                        modifier = Modifier.padding(top = 12.dp),
                        style = AppTheme.typography.link.copy(
                            color = getLinkColor(background),
                            textDecoration = TextDecoration.Underline,
                        ),
                        onClick = { linkOnClick?.invoke() },
                    )
                }
                if (buttonText != null) {
                    // Whenever buttonText is set, a button is drawn. If buttonOnClick is null, a
                    // no-op lambda is passed, so the button appears but does nothing.
                    PromotionCardButton(background, buttonText, buttonOnClick ?: {})
                }
            }
            if (label != null) {
                // Coil loads the label value as image data asynchronously. A light gray
                // placeholder fills the 64dp box until the image arrives.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(label)
                        .placeholder(ColorDrawable(Color.LightGray.toArgb()))
                        .build()
                )
                // The null contentDescription marks the image as decorative for accessibility.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(AppTheme.shapes.small)
                        .size(width = 64.dp, height = 64.dp),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * Aubergine, Charcoal and Prime get the Secondary variant and the other colored backgrounds get
 * Primary. Both groups force the light button theme, so they look the same in dark mode. White and
 * JetPlus use no ButtonTheme wrapper, so their button takes the theme from the surrounding
 * composition.
 */
@Composable
private fun PromotionCardButton(background: DeviceChecker, text: String, onClick: () -> Unit) {
    when (background) {
        DeviceChecker.Aubergine, DeviceChecker.Charcoal, DeviceChecker.Prime ->
            ButtonTheme(useDarkTheme = false) {
                PieButton(text, ButtonVariant2.Secondary, size = ButtonSize2.ExtraSmall, onClick = onClick)
            }
        DeviceChecker.Berry, DeviceChecker.Cupcake, DeviceChecker.Mozzarella, DeviceChecker.Turmeric, DeviceChecker.Latte ->
            ButtonTheme(useDarkTheme = false) {
                PieButton(text, ButtonVariant2.Primary, size = ButtonSize2.ExtraSmall, onClick = onClick)
            }
        DeviceChecker.White, DeviceChecker.JetPlus ->
            PieButton(text, ButtonVariant2.Primary, size = ButtonSize2.ExtraSmall, onClick = onClick)
    }
}

@Composable
private fun getContentColor(background: DeviceChecker): Color = when (background) {
    DeviceChecker.Aubergine, DeviceChecker.Charcoal, DeviceChecker.Prime ->
        AppTheme.colors.onPrimary
    DeviceChecker.Berry, DeviceChecker.Cupcake, DeviceChecker.Mozzarella, DeviceChecker.Turmeric, DeviceChecker.Latte ->
        AppTheme.colors.onSurface
    DeviceChecker.White ->
        if (isSystemInDarkTheme()) AppTheme.colors.onSurfaceVariant else AppTheme.colors.onSurface
    DeviceChecker.JetPlus ->
        AppTheme.colors.onSurfaceVariant
}

@Composable
private fun getLinkColor(background: DeviceChecker): Color = when (background) {
    DeviceChecker.Aubergine, DeviceChecker.Charcoal, DeviceChecker.Prime ->
        AppTheme.colors.accent
    DeviceChecker.Berry, DeviceChecker.Cupcake, DeviceChecker.Mozzarella, DeviceChecker.Turmeric, DeviceChecker.Latte ->
        if (isSystemInDarkTheme()) AppTheme.colors.link else AppTheme.colors.linkDark
    DeviceChecker.White ->
        AppTheme.colors.linkDark
    DeviceChecker.JetPlus ->
        AppTheme.colors.linkDark
}

@Composable
private fun toJetColor(background: DeviceChecker): Color = when (background) {
    DeviceChecker.Aubergine -> AppTheme.colors.aubergine
    DeviceChecker.Charcoal -> AppTheme.colors.charcoal
    DeviceChecker.Prime -> Color(0xFF1A98FF)
    DeviceChecker.Berry -> AppTheme.colors.berry
    DeviceChecker.Cupcake -> AppTheme.colors.cupcake
    DeviceChecker.Mozzarella -> Color(0xFFEFEDEA)
    DeviceChecker.Turmeric -> AppTheme.colors.turmeric
    DeviceChecker.Latte -> Color(0xFFE7CDA2)
    DeviceChecker.White -> AppTheme.colors.white
    DeviceChecker.JetPlus -> AppTheme.colors.white
}
