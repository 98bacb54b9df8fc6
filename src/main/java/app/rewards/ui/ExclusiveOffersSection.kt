/*
 * Draws the rewards-screen section that promotes exclusive offers: a heading above a clickable
 * card with three lines of text and a decorative image in its top-end corner. The public
 * composable wraps the private layout in ThemedContent before drawing it. The caller supplies
 * three things: the brand name shown in the card title, the action for a tap on the card, and
 * whether a divider closes the section.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieCard
import com.privomex.rewards.R
import com.privomex.rewards.screen.composable.Defaults
import com.privomex.rewards.screen.composable.RewardsDivider
import com.privomex.rewards.screen.composable.sectionContentPadding
import design.ThemedContent
import text.LocalizedText
import text.resolveText
import theme.ThemeValues

/**
 * Public entry point; all three parameters pass straight through to the private layout unchanged.
 */
@Composable
fun ExclusiveOffersSectionPie2(
    brandPlusName: LocalizedText,
    onClick: () -> Unit,
    showDivider: Boolean,
) {
    ThemedContent(true) {
        ExclusiveOffersSection(
            brandPlusName = brandPlusName,
            onClick = onClick,
            showDivider = showDivider,
        )
    }
}

@Composable
private fun ExclusiveOffersSection(
    brandPlusName: LocalizedText,
    onClick: () -> Unit,
    showDivider: Boolean,
) {
    // The outer column spans the full width with the theme background and section padding; it
    // holds the content column and, when requested, the divider below it.
    Column(
        Modifier
            .fillMaxWidth()
            .background(ThemeValues.colors.background)
            .padding(sectionContentPadding()),
    ) {
        // The inner column is capped at Defaults.ColumnMaxWidth and uses medium spacing between
        // the heading and the card. Bottom padding is extraLarge when a divider follows and large
        // otherwise; for example, showDivider = true leaves extraLarge space before
        // RewardsDivider.
        Column(
            Modifier
                .padding(
                    start = ThemeValues.spacings.large,
                    end = ThemeValues.spacings.large,
                    bottom = if (showDivider) ThemeValues.spacings.extraLarge else ThemeValues.spacings.large,
                )
                .widthIn(max = Defaults.ColumnMaxWidth),
            Arrangement.spacedBy(ThemeValues.spacings.medium),
        ) {
            Text(
                stringResource(R.string.rewards_exclusiveoffers_section_title),
                color = ThemeValues.colors.content,
                style = ThemeValues.typography.heading,
            )
            // onClick is handed to PieCard, so the card as a whole carries the action rather than
            // any single text.
            PieCard(onClick = onClick) {
                // The Box stacks the image over the text column, and the card brush fills the full
                // width behind both.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(ThemeValues.brushes.card),
                ) {
                    // This column has start, top and bottom padding but none at the end; the image
                    // is drawn after it in the Box, so it sits on top wherever the two meet.
                    Column(
                        Modifier
                            .padding(
                                start = ThemeValues.spacings.large,
                                top = ThemeValues.spacings.large,
                                bottom = ThemeValues.spacings.large,
                            ),
                        Arrangement.spacedBy(ThemeValues.spacings.small),
                    ) {
                        // The LocalizedText is resolved to a plain string first, then formatted
                        // into the title resource.
                        Text(
                            text = stringResource(
                                R.string.rewards_exclusiveoffers_card_title,
                                resolveText(brandPlusName),
                            ),
                            color = ThemeValues.colors.content,
                            style = ThemeValues.typography.title,
                        )
                        Text(
                            text = stringResource(R.string.rewards_exclusiveoffers_card_subtitle),
                            color = ThemeValues.colors.content,
                            style = ThemeValues.typography.body,
                        )
                        // The call-to-action line is only underlined text with no click handler of
                        // its own; taps on it reach the card's onClick.
                        Text(
                            text = stringResource(R.string.rewards_exclusiveoffers_card_cta),
                            color = ThemeValues.colors.content,
                            textDecoration = TextDecoration.Underline,
                            style = ThemeValues.typography.label,
                        )
                    }
                    // The image is decorative, so contentDescription is null; it is fixed at 96 dp
                    // and pinned to the Box's top-end corner.
                    Image(
                        painter = painterResource(R.drawable.ice_cream_bucket),
                        contentDescription = null,
                        modifier = Modifier
                            .size(96.dp)
                            .align(Alignment.TopEnd),
                    )
                }
            }
        }
        // The divider sits outside the padded inner column, after the larger bottom spacing
        // reserved for it above.
        if (showDivider) {
            RewardsDivider()
        }
    }
}
