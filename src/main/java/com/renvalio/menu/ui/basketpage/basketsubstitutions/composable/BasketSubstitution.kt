/*
 * Draws a tappable preference card inside an AppBottomSheet. The card holds an optional leading
 * icon, a label from a string resource and a trailing chevron. A tap hands the caller the same
 * BasketSubstitutionType that was passed in, so the row has no state and no selection logic of its
 * own.
 */
package com.renvalio.menu.ui.basketpage.basketsubstitutions.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.basket.BasketSubstitutionType
import icon.DrawableResources
import sheet.AppBottomSheet
import textformat.toAnnotatedString
import app.theme.AppTheme
import theme.Dimensions

/**
 *  Substitution selection row for a given type
 */
@Composable
internal fun BasketSubstitution(
    leadingIconRes: Int?,
    labelStringRes: Int,
    substitutionPreference: BasketSubstitutionType,
    clickListener: (BasketSubstitutionType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row is placed inside AppBottomSheet's content slot.
    AppBottomSheet {
        // Modifier order defines the card. The outer padding comes before clip, so it leaves a
        // margin outside the rounded shape. The surface background comes after clip, so it fills
        // only the rounded area. Clickable also follows clip, so its touch indication stays within
        // the rounded corners. The last padding comes after clickable, so the tappable area
        // includes the card's inner spacing.
        Row(
            modifier =
                modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.background)
                    .padding(
                        start = Dimensions.regular.size,
                        end = Dimensions.regular.size,
                        bottom = AppTheme.dimens.wide.size,
                    )
                    .clip(RoundedCornerShape(Dimensions.compact.size))
                    .background(AppTheme.colors.surface)
                    .clickable {
                        // This reports the preference given as a parameter and does not read it
                        // from any selection state.
                        clickListener(substitutionPreference)
                    }
                    .padding(Dimensions.regular.size)
                    .testTag("TAG_SUBSTITUTION_PREFERENCE_CARD"),
        ) {
            // With a null icon resource no Image is emitted, and the label starts at the card's
            // inner padding.
            if (leadingIconRes != null) {
                // The leading icon is fixed at 24 by 24 dp, tinted with the primary icon color and
                // centered vertically. Its end padding separates it from the label.
                Image(
                    painter = painterResource(leadingIconRes),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(AppTheme.colors.iconPrimary),
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = Dimensions.regular.size)
                            .width(24.dp)
                            .height(24.dp),
                )
            }
            // weight(1f) makes the label take all the width the icons leave free, which pushes the
            // chevron to the row's end.
            Text(
                text = stringResource(labelStringRes).toAnnotatedString(),
                color = AppTheme.colors.contentPrimary,
                modifier = Modifier.padding(end = Dimensions.regular.size).weight(1f),
            )
            // The chevron uses the secondary icon tint to stay visually below the label.
            Image(
                painter = painterResource(DrawableResources.ic_pie_chevron_chevron_right),
                contentDescription = "",
                colorFilter = ColorFilter.tint(AppTheme.colors.iconSecondary),
                modifier =
                    Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .align(Alignment.CenterVertically),
            )
        }
    }
}
